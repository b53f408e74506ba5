/*
 * Base class for the answer boxes' click listeners. Twelve references are stored once, in final
 * fields, when a listener is made. Each subclass's onClick passes them in this order, plus the
 * clicked view, to one check method of math_q_easy_6. A listener therefore always acts on the quiz
 * screen, answers and views it was built with.
 */
package com.garlato.kidsmath2;

import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Keeps the values captured when an answer box's listener is made, so every click passes the same
 * references to the quiz. Each box's listener hands them, with the clicked view, to its own check.
 */
abstract class AnswerBoxListener implements View.OnClickListener {
	final math_q_easy_6 quiz;
	final String[] answers;
	/**
	 * Raw type: what the list holds is decided by the quiz's check methods.
	 */
	final ArrayList answerList;
	final TextView qmark;
	final Animation animation;
	final TextView popText;
	final RelativeLayout firstLayout;
	final RelativeLayout secondLayout;
	final Button finished;
	final Animation bounce;
	final RelativeLayout moreOptions;
	final TextView percent;

	/**
	 * Subclasses pass their constructor arguments straight through, in this same order.
	 */
	AnswerBoxListener(math_q_easy_6 quiz, String[] answers, ArrayList answerList, TextView qmark, Animation animation,
			TextView popText, RelativeLayout firstLayout, RelativeLayout secondLayout, Button finished,
			Animation bounce, RelativeLayout moreOptions, TextView percent) {
		this.quiz = quiz;
		this.answers = answers;
		this.answerList = answerList;
		this.qmark = qmark;
		this.animation = animation;
		this.popText = popText;
		this.firstLayout = firstLayout;
		this.secondLayout = secondLayout;
		this.finished = finished;
		this.bounce = bounce;
		this.moreOptions = moreOptions;
		this.percent = percent;
	}
}
