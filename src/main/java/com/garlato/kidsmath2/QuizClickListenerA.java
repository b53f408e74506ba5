/*
 * Binds a click on a quiz choice to math_q_easy_2.checkFirstAnswer. The constructor captures the
 * answer, the choices, the item list, two table rows, two layouts and a button, and each click
 * passes them, together with the clicked view, to that method.
 */
package com.garlato.kidsmath2;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TableRow;

import java.util.ArrayList;

/**
 * The fields are final references. The array and the list stay shared with whoever built the
 * listener, so changes they make later show up on the next click. Replacing any captured view
 * needs a new listener.
 */
final class QuizClickListenerA implements View.OnClickListener{
	private final math_q_easy_2 quiz;
	private final String answer;
	private final String[] choices;
	private final ArrayList items;
	private final TableRow row1;
	private final TableRow row2;
	private final RelativeLayout layout1;
	private final Button button;
	private final RelativeLayout layout2;

	QuizClickListenerA(math_q_easy_2 quiz, String answer, String[] choices, ArrayList items, TableRow row1, TableRow row2, RelativeLayout layout1, Button button, RelativeLayout layout2) {
		this.quiz = quiz;
		this.answer = answer;
		this.choices = choices;
		this.items = items;
		this.row1 = row1;
		this.row2 = row2;
		this.layout1 = layout1;
		this.button = button;
		this.layout2 = layout2;
		
	}

	/**
	 * Forwards the click to quiz.checkFirstAnswer along with the captured values.
	 */
	public void onClick(View view) {
		quiz.checkFirstAnswer(answer,choices,items,row1,row2,layout1,button,layout2,view);
	}

}
