/*
 * Ties a click on the first answer box to math_q_easy_6.checkFirstAnswer. The constructor only
 * passes its twelve arguments to AnswerBoxListener, and onClick reads them back from the inherited
 * fields.
 */
package com.garlato.kidsmath2;

import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Forwards a click on the first answer box to quiz.checkFirstAnswer along with the captured values.
 */
final class FirstAnswerListener extends AnswerBoxListener {

	FirstAnswerListener(math_q_easy_6 quiz, String[] answers, ArrayList answerList, TextView qmark, Animation animation,
			TextView popText, RelativeLayout firstLayout, RelativeLayout secondLayout, Button finished,
			Animation bounce, RelativeLayout moreOptions, TextView percent) {
		super(quiz, answers, answerList, qmark, animation, popText, firstLayout, secondLayout, finished, bounce, moreOptions, percent);
	}

	public void onClick(View view) {
		// The clicked view is added as the last argument; the others are the same on every click.
		quiz.checkFirstAnswer(answers, answerList, qmark, animation, popText, firstLayout, secondLayout, finished, bounce, moreOptions, percent, view);
	}
}
