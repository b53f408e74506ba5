/*
 * Easy level 2 runs the addition quiz of QuestionScreen and wires its five boxes. Each check
 * method is fixed to one box index, looks up that box's value through the shuffled items and hands
 * the result to answered. The current Intent is reused as the next question, so the same class
 * plays every round, with the counts carried in its extras.
 */
package com.garlato.kidsmath2;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TableRow;

import java.util.ArrayList;

/**
 * Easy level 2: the sum of two numbers from 0 to 9, five answer boxes in two rows. Boxes 1, 3, 4
 * and 5 answer through QuizClickListenerA, C, D and E, box 2 through checkSecondAnswer.
 */
public class math_q_easy_2 extends QuestionScreen {

	public math_q_easy_2() {
		// After a pass, play now opens math_q_easy_6 at its first question.
		super("Easy", 2, "math_level_selection_q_easy", '+');
		nextLevel = "math_q_easy_6";
		nextExtras = LevelList.firstQuestion();
	}

	@Override
	void wireBoxes() {
		RelativeLayout question = findViewById(R.id.q_m);
		RelativeLayout end = findViewById(R.id.game_ended);
		boxes[0].setOnClickListener(new QuizClickListenerA(this, answer, choices, items, row1, row2, question, finished, end));
		// Box 2 calls checkSecondAnswer directly; question and end are captured by the lambda.
		boxes[1].setOnClickListener(view -> checkSecondAnswer(answer, choices, items, row1, row2, question, finished, end, view));
		boxes[2].setOnClickListener(new QuizClickListenerC(this, answer, choices, items, row1, row2, question, finished, end));
		boxes[3].setOnClickListener(new QuizClickListenerD(this, answer, choices, items, row1, row2, question, finished, end));
		boxes[4].setOnClickListener(new QuizClickListenerE(this, answer, choices, items, row1, row2, question, finished, end));
	}

	/**
	 * Box number box (0 to 4) holds choices[items.get(box)]; it is right when that is the answer.
	 */
	private void check(int box, String answer, String[] choices, ArrayList items, View view) {
		// Example: items [3, 0, 4, 1, 2] and box 1 give choices[0], the answer. getIntent()
		// becomes the next question, so this same class replays with the updated extras.
		answered(view, answer.equals(choices[(int) items.get(box)]), getIntent());
	}

	/**
	 * Only the box index and the view matter here; the rows, layouts and button are not read.
	 */
	void checkFirstAnswer(String answer, String[] choices, ArrayList items, TableRow row1, TableRow row2, RelativeLayout layout1, Button button, RelativeLayout layout2, View view) {
		check(0, answer, choices, items, view);
	}

	void checkSecondAnswer(String answer, String[] choices, ArrayList items, TableRow row1, TableRow row2, RelativeLayout layout1, Button button, RelativeLayout layout2, View view) {
		check(1, answer, choices, items, view);
	}

	void checkThirdAnswer(String answer, String[] choices, ArrayList items, TableRow row1, TableRow row2, RelativeLayout layout1, Button button, RelativeLayout layout2, View view) {
		check(2, answer, choices, items, view);
	}

	void checkFourthAnswer(String answer, String[] choices, ArrayList items, TableRow row1, TableRow row2, RelativeLayout layout1, Button button, RelativeLayout layout2, View view) {
		check(3, answer, choices, items, view);
	}

	void checkFifthAnswer(String answer, String[] choices, ArrayList items, TableRow row1, TableRow row2, RelativeLayout layout1, Button button, RelativeLayout layout2, View view) {
		check(4, answer, choices, items, view);
	}
}
