/*
 * Hard level 2 asks a times-table product. Every box gets the same HardQuizClickListener setup,
 * and checkAnswer judges the clicked button by its own text, shows a mark and hands over to
 * answered.
 */
package com.garlato.kidsmath2;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Hard level 2: a product from the times tables, five answer buttons, each answering through
 * HardQuizClickListener.
 */
public class math_q_hard_2 extends QuestionScreen {

	public math_q_hard_2() {
		// Chains to the step constructor, then sets what play now opens: hard level 3 with
		// firstRound(3).
		this(2);
		nextLevel = "math_q_hard_3";
		nextExtras = LevelList.firstRound(3);
	}

	math_q_hard_2(int step) {
		super("Hard", step, "math_level_selection_q_hard", '\u00D7');
	}

	@Override
	void wireBoxes() {
		Animation grow = AnimationUtils.loadAnimation(this, R.anim.grow_from_bottom);
		ImageView mark = findViewById(R.id.mark);
		Typeface triforce = Typeface.createFromAsset(getAssets(), "fonts/TRIFORCE.ttf");
		// One Intent of this class, without extras, serves all boxes; answered fills in the counts
		// before starting it.
		Intent nextQuestion = new Intent(this, getClass());
		for (Button box : boxes) {
			box.setOnClickListener(new HardQuizClickListener(this, answer, choices, items, grow, mark, qmark, triforce, nextQuestion));
		}
	}

	/**
	 * The clicked button is right when its text is the answer: the mark shows how it went, and the
	 * answer takes the place of the question mark.
	 */
	void checkAnswer(String answer, String[] choices, ArrayList items, Animation animation, ImageView imageView, TextView textView, Typeface typeface, Intent intent, View view) {
		// contentEquals compares the button's CharSequence text with the answer by content; a box
		// showing "42" is right when answer is "42".
		boolean right = answer.contentEquals(((Button) view).getText());
		imageView.setImageResource(right ? R.drawable.box_math_correct : R.drawable.box_math_incorrect);
		imageView.startAnimation(animation);
		textView.setTypeface(typeface);
		answered(view, right, intent);
	}
}
