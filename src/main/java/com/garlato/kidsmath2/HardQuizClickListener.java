/*
 * Binds a click on a quiz choice to math_q_hard_2: the constructor captures the answer, choices,
 * item list, animation, image and text views, typeface and intent, and each click passes all of
 * them, plus the clicked view, to quiz.checkAnswer.
 */
package com.garlato.kidsmath2;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The fields are final, but the array and the list are shared with the caller. Changes the caller
 * makes to them after construction are seen on later clicks. Pointing the listener at a different
 * view or answer needs a new listener.
 */
final class HardQuizClickListener implements View.OnClickListener {
	private final math_q_hard_2 quiz;
	private final String answer;
	private final String[] choices;
	private final ArrayList items;
	private final Animation animation;
	private final ImageView imageView;
	private final TextView textView;
	private final Typeface typeface;
	private final Intent intent;
	HardQuizClickListener(math_q_hard_2 quiz, String answer, String[] choices, ArrayList items, Animation animation, ImageView imageView, TextView textView, Typeface typeface, Intent intent)
	{
		this.quiz = quiz;
		this.answer = answer;
		this.choices = choices;
		this.items = items;
		this.animation = animation;
		this.imageView = imageView;
		this.textView = textView;
		this.typeface = typeface;
		this.intent = intent;
		
	}

	/**
	 * Forwards the click to quiz.checkAnswer with the captured values; the listener holds no state of
	 * its own.
	 */
	@Override
	public void onClick(View view)
	{
		this.quiz.checkAnswer(this.answer,this.choices,this.items,this.animation,this.imageView,this.textView,this.typeface,this.intent,view);
	}
	
}
