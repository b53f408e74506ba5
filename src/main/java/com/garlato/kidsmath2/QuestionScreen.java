/*
 * Plays one question of a ten-question quiz per Activity. onCreate reads the running counts from
 * the extras, builds a sum or product with five candidate answers and asks the subclass to wire
 * the boxes. answered updates the counts and, after a right answer, starts the next question with
 * the counts carried forward in its extras and finishes this one. After round ten, endQuiz saves
 * the result and shows the end panel instead. The fields score, scoreIncorrect, round, answer,
 * choices and items are shared between onCreate, the subclass's listeners and these methods.
 */
package com.garlato.kidsmath2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One question of a ten-question quiz, as math_q_easy_6 plays it: the progress comes in the
 * extras score, scoreIncorrect and round; a right answer counts and moves on to the next question,
 * a wrong one counts and disables its box. After question ten the result is saved and the end
 * panel shows. The subclass names the mode, the step and the operation, and wires the boxes.
 */
abstract class QuestionScreen extends Activity {
	private final String mode;
	private final int step;
	private final String chapter;
	private final char operator;
	/**
	 * nextLevel is a simple class name and nextExtras are its starting extras, both set by the
	 * subclass and used by the play now button.
	 */
	String nextLevel;
	Bundle nextExtras;

	int score, scoreIncorrect, round;
	String answer;
	/**
	 * choices holds the five candidate values in offset order; items holds the indexes 0 to 4 in
	 * shuffled order, so box i shows choices[items.get(i)].
	 */
	String[] choices = new String[5];
	ArrayList items = new ArrayList();
	Button[] boxes;
	TextView scoreCorrectText, scoreIncorrectText, popText, qmark, percentText;
	TableRow row1, row2;
	Button finished;
	MediaPlayer soundPlayer;
	private AdView adView;
	private InterstitialAd interstitialAd;

	/**
	 * @param mode     the mode's name as saved, "Easy" or "Hard"
	 * @param step     the step the results are saved at
	 * @param chapter  the class name of the mode's level list
	 * @param operator '+' for a sum of two numbers from 0 to 9, '×' for a product from the times
	 *                 tables (1..9 × 1..10)
	 */
	QuestionScreen(String mode, int step, String chapter, char operator) {
		this.mode = mode;
		this.step = step;
		this.chapter = chapter;
		this.operator = operator;
	}

	/**
	 * Sets the listeners of the five answer boxes.
	 */
	abstract void wireBoxes();

	void playSound(int clip) {
		// Only one clip plays at a time: the previous player is released before a new one is made,
		// and each player releases itself when it finishes.
		if (soundPlayer != null) {
			soundPlayer.release();
		}
		soundPlayer = MediaPlayer.create(this, clip);
		soundPlayer.start();
		soundPlayer.setOnCompletionListener(mp -> soundPlayer.release());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.quiz_question);

		// banner() only sets up the listener; the banner is first requested in endQuiz.
		adView = PlayScreens.banner(this);
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		// The interstitial starts loading now, so it may be ready when the quiz ends.
		interstitialAd.loadAd(new AdRequest.Builder().build());

		Bundle extras = getIntent().getExtras();
		// The counts come only from the extras; a missing key reads as 0.
		score = extras.getInt("score");
		scoreIncorrect = extras.getInt("scoreIncorrect");
		round = extras.getInt("round");
		((TextView) findViewById(R.id.level_txt)).setText(mode + " " + step + " ");
		((TextView) findViewById(R.id.q)).setText(Integer.toString(round));
		scoreCorrectText = findViewById(R.id.score_correct);
		scoreCorrectText.setText(Integer.toString(score));
		scoreIncorrectText = findViewById(R.id.score_incorrect);
		scoreIncorrectText.setText(Integer.toString(scoreIncorrect));
		popText = findViewById(R.id.pop_txt);
		qmark = findViewById(R.id.qmark);
		percentText = findViewById(R.id.percent);
		finished = findViewById(R.id.finished);
		row1 = findViewById(R.id.row1);
		row2 = findViewById(R.id.row2);
		// The end panel stays hidden until endQuiz.
		findViewById(R.id.game_ended).setVisibility(View.GONE);

		// The answer and the four values next to it, each in one box in a random order.
		Random random = new Random();
		// For '+' both numbers are 0 to 9, giving sums 0 to 18; otherwise first is 1 to 9 and
		// second is 1 to 10, giving products 1 to 90.
		int first = operator == '+' ? random.nextInt(10) : 1 + random.nextInt(9);
		int second = operator == '+' ? random.nextInt(10) : 1 + random.nextInt(10);
		int result = operator == '+' ? first + second : first * second;
		((TextView) findViewById(R.id.number1)).setText(Integer.toString(first));
		((TextView) findViewById(R.id.sign)).setText(String.valueOf(operator));
		((TextView) findViewById(R.id.number2)).setText(Integer.toString(second));
		answer = Integer.toString(result);
		// Offset 0 is the answer itself. Example: result 7 gives choices 7, 6, 8, 9, 5.
		int[] offsets = {0, -1, 1, 2, -2};
		for (int i = 0; i < 5; i++) {
			choices[i] = Integer.toString(result + offsets[i]);
			items.add(i);
		}
		// Shuffling the indexes rather than the strings keeps choices in offset order while the
		// boxes get a random order. With items [2, 0, 4, 1, 3], the answer lands in the second
		// box.
		Collections.shuffle(items, random);
		boxes = new Button[] {findViewById(R.id.q1), findViewById(R.id.q2), findViewById(R.id.q3),
				findViewById(R.id.q4), findViewById(R.id.q5)};
		for (int i = 0; i < 5; i++) {
			boxes[i].setText(choices[(int) items.get(i)]);
		}
		// Runs after the boxes have their text, so listeners that capture answer, choices and
		// items see them filled.
		wireBoxes();

		// Home goes back to the level list with CLEAR_TOP, through PlayScreens.open.
		findViewById(R.id.play_home).setOnClickListener(v -> PlayScreens.open(this, chapter));
		findViewById(R.id.play_again).setOnClickListener(v -> {
			Intent again = new Intent(this, getClass());
			// Restarts this same quiz class from the first question.
			again.putExtras(LevelList.firstQuestion());
			startActivity(again);
		});
		findViewById(R.id.play_now).setOnClickListener(v -> {
			Intent next = new Intent();
			// nextLevel is appended to the package, so it must be a simple class name.
			next.setClassName("com.garlato.kidsmath2", "com.garlato.kidsmath2." + nextLevel);
			next.putExtras(nextExtras);
			startActivity(next);
		});
	}

	/**
	 * A right answer counts, marks its box and, after 1200 ms, goes on to the next question (the
	 * Intent given) or, after question ten, ends the quiz. A wrong answer counts and disables its
	 * box.
	 */
	void answered(View box, boolean right, final Intent nextQuestion) {
		// The box is disabled at once, so it cannot be counted twice.
		box.setEnabled(false);
		popText.setVisibility(View.VISIBLE);
		if (!right) {
			playSound(R.raw.fail_buzzer);
			box.setBackgroundResource(R.drawable.box_math_incorrect);
			popText.setTextColor(Color.RED);
			popText.setText(R.string.Wrong);
			scoreIncorrectText.setText(Integer.toString(++scoreIncorrect));
			// A wrong answer stays on this question; the other boxes remain open.
			return;
		}
		playSound(R.raw.yousogood);
		box.setBackgroundResource(R.drawable.box_math_correct);
		popText.setTextColor(Color.rgb(46, 125, 50));
		popText.setText(R.string.answer_correct);
		qmark.setText(answer);
		scoreCorrectText.setText(Integer.toString(++score));
		// The Timer runs its task on a background thread, so the screen change is posted to the UI
		// thread; cancel then ends the timer's thread.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(() -> {
					// Round 10 is the last: the quiz ends here instead of starting round 11.
					if (round == 10) {
						endQuiz();
					} else {
						// The counts ride in the next question's extras, which is how the next
						// Activity's onCreate picks them up.
						nextQuestion.putExtra("score", score);
						nextQuestion.putExtra("scoreIncorrect", scoreIncorrect);
						nextQuestion.putExtra("round", round + 1);
						startActivity(nextQuestion);
						// finish removes this question, so back does not return to one already
						// answered.
						finish();
					}
				});
				timer.cancel();
			}
		}, 1200);
	}

	/**
	 * Saves the result, shows the end panel and then the interstitial or the word puzzle dialog.
	 */
	@SuppressLint("SetTextI18n")
	private void endQuiz() {
		// The banner is requested only now, at the end of the quiz.
		adView.loadAd(new AdRequest.Builder().build());
		popText.setVisibility(View.GONE);
		row1.setVisibility(View.GONE);
		row2.setVisibility(View.GONE);
		findViewById(R.id.q_m).setVisibility(View.GONE);
		// As math_q_easy_6: (right - wrong) / 10 as a percentage, a pass from 50 %.
		int totalScore = (int) (((score - scoreIncorrect) / (float) 10) * 100);
		boolean pass = totalScore >= 50 && scoreIncorrect <= 10;
		findViewById(R.id.game_ended).setVisibility(View.VISIBLE);
		finished.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bounce));
		if (pass) {
			playSound(R.raw.win_sound);
			((TextView) findViewById(R.id.title_txt)).setText(R.string.Congratulation);
			percentText.setText(totalScore + "% You Passed!");
		} else {
			playSound(R.raw.ohmygod);
			finished.setBackgroundResource(R.drawable.failed_step);
			// On a fail, play now is hidden, so only home and play again remain.
			findViewById(R.id.play_now).setVisibility(View.GONE);
			percentText.setTextColor(Color.RED);
			percentText.setText("Wrong " + scoreIncorrect + " Times. You Failed!");
		}
		ScoreDatabase resultStore = new ScoreDatabase(this).openWritable();
		// Locale.US keeps the month abbreviation in English whatever the device language.
		String date = new SimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.US).format(Calendar.getInstance().getTime());
		// The last argument is the step only on a pass, and 0 on a fail.
		resultStore.saveResult(mode, score, scoreIncorrect, date, totalScore, pass ? "Pass" : "Fail", step, pass ? step : 0);
		// The store is closed right after its one write.
		resultStore.close();
		// Shows the interstitial if it has finished loading; otherwise the word puzzle dialog
		// takes its place.
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		} else {
			PlayScreens.storeDialog(this);
		}
	}

	@Override
	public void onBackPressed() {
		// super is not called, so back never leaves the question directly; it opens the menu, with
		// nothing to stop before leaving.
		PlayScreens.backMenu(this, chapter, () -> { });
	}
}
