/*
 * Runs one exponent-subtraction question per activity instance. It draws two random powers, shows
 * the larger minus the smaller, and offers five shuffled answer buttons: the difference and its
 * neighbours at ±1 and ±2. A correct tap adds one to the on-screen correct count. After 1200 ms it
 * either restarts this activity with the counts and the next round in the extras "score",
 * "scoreIncorrect" and "round", or, when the round label reads 10, computes a percentage, saves it
 * through ScoreDatabase and shows a pass or fail panel. A wrong tap adds one to the on-screen
 * wrong count and locks that button, so the question stays open until the correct answer is
 * tapped. Within a question the counter labels hold the running state, and between instances the
 * intent extras carry it. AdMob banner and interstitial ads and a Chartboost delegate surround the
 * end of the level, with a store-link dialog or button when an ad is not available.
 */
package com.garlato.kidsmath2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Each instance draws its own operands in the field initialisers, so every restart through
 * startActivity shows a new question. The four Random generators are static and shared by all
 * instances of the class.
 */
public class math_q_expert_5 extends Activity {

    /**
     * The score and round labels double as the running counters. Each handler parses
     * correctScoreText, incorrectScoreText or questionCounterText with Integer.parseInt, adds one
     * and writes the text back, so these labels must hold plain decimal numbers.
     */
    TextView scoreLabel1, correctScoreText, scoreLabel2, incorrectScoreText, levelQuestionLabel, questionCounterText, questionTotalText, titleText, levelText,
            number1Text, power1Text, number2Text, power2Text, questionMarkText;
    /**
     * difference is the correct answer; the other four are the wrong options built from it in
     * onCreate. round_number is the question index read from the extras and shown in
     * questionCounterText.
     */
    int round_number, difference, minus_one, plus_one, plus_two, minus_two;
    /**
     * Both keep the extras values for the whole life of the instance. Answer taps change only the
     * counter labels, and showEndScreen reads these fields, not the labels.
     */
    private int score, incorrectScore;
    /**
     * Decimal strings of difference and its four neighbours. Taps compare a button's option with
     * correctAnswerText through String.equals, so the strings must come from the same
     * Integer.toString values.
     */
    String correctAnswerText, minus_one_text, plus_one_text, plus_two_text, minus_two_text;
    /**
     * The three end-of-level buttons. onCreate hides them and the pass or fail branch shows them.
     * showInterstitialAfterDelay and showEndScreen disable them, and hideEndScreen enables them
     * again.
     */
    private ImageView playHomeButton, playAgainButton, playNowButton;
    /**
     * Button k, counting from 1 to 5, shows and checks finalQ at the index stored in slot k−1 of
     * randomQ_pos.
     */
    private Button answerButton1, answerButton2, answerButton3, answerButton4, answerButton5;
    /**
     * Hidden at start. The banner's load-failure listener shows it in place of adView as a store
     * link.
     */
    Button wordPuzzleAdsButton;

    /**
     * The step this level's results are saved at, and the screen its play now button opens.
     */
    int levelStep = 5;
    String nextLevel = "com.garlato.kidsmath2.math_q_expert_6";
    /**
     * Built in onCreate; the same two Animation objects are started on popText, on all five answer
     * buttons and on the end buttons.
     */
    private Animation slide_in_animation, slide_out_animation;
    /**
     * Created in setupInterstitialAd and shown only when isLoaded() is true. The AdMob close
     * callback and the Chartboost close callback each request a new ad.
     */
    private InterstitialAd interstitialAd;
    private AdView adView;
    /**
     * Replaced by a new ScoreDatabase at each level end, opened for writing, used for one
     * saveResult call and closed in the same UI-thread block.
     */
    private ScoreDatabase resultStore;
    /**
     * Static, so one generator of each kind serves every instance; each new instance still takes
     * its own values from them when it is constructed.
     */
    private static Random base_randomA = new Random(),base_randomB = new Random(),
            power_randomA = new Random(),power_randomB=new Random();
    /**
     * nextInt(9)+1 gives a base from 1 to 9 and nextInt(3)+1 a power from 1 to 3, so each term
     * lies between 1 and 9³ = 729 and the difference between 0 and 728. For example 2³ = 8 against
     * 3² = 9 gives the question 3² − 2³ with answer 1.
     */
    private int base_a = base_randomA.nextInt(9)+1,
            base_b = base_randomB.nextInt(9)+1,
            power_a = power_randomA.nextInt(3)+1,
            power_b = power_randomB.nextInt(3)+1;
    /**
     * Holds at most one player, because playSound releases the previous one before it creates the
     * next.
     */
    MediaPlayer soundPlayer = null;
    /**
     * Keys passed to playSound and matched there with Objects.equals; this class only uses them to
     * select a clip and never displays them.
     */
    String correctSound = "Correct!",
            failSound = "Fail!",
            ohMyGodSound = "OhMyGod!",
            wellDoneSound = "WellDone!",
            yuSoGoodSound = "YouSoGood!",
            youSoSmartSound = "YouSoSmart!",
            timeUpSound = "TimeUp!";
    /**
     * Built once in onCreate and passed to adView.loadAd only from the end-of-level branches, so
     * the banner is requested after question 10 is answered.
     */
    AdRequest adRequest;


    /**
     * Registered through Chartboost.setDelegate at the start of onCreate. Its callback reads
     * interstitialAd, which setupInterstitialAd assigns later in that same onCreate call, so a
     * callback that arrives after onCreate finds the field set.
     */
    public ChartboostDelegate chartboostDelegate = new ChartboostDelegate(){
        @Override
        public void didCloseInterstitial(String location) {
            // After a Chartboost interstitial closes, this takes the same path as the AdMob
            // listener's onAdClosed() callback. It passes a new AdRequest to interstitialAd and
            // removes the overlay 1501 ms later on the UI thread.
            interstitialAd.loadAd(new AdRequest.Builder().build());
            // A fresh Timer for each event. The task cancels its own Timer once it has posted its
            // work, so the Timer's background thread ends after this single run.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Posted to the UI thread because TimerTask.run executes on the Timer's own
                    // thread, and views may only be changed from the main thread.
                    runOnUiThread(() -> {
                        hideEndScreen();
                    });
                    timer.cancel();
                }
            }, 1501);
        }
    };
    /**
     * Hides the status and navigation bars and lays content out beneath them. With
     * SYSTEM_UI_FLAG_IMMERSIVE a swipe brings the bars back, so onCreate, onResume and
     * onWindowFocusChanged each call this again to hide them.
     */
    private void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
    /**
     * Shows the rotating overlay and locks the three end buttons. It only does so when the score
     * and incorrectScore fields add up to 9. Those fields are set once in onCreate from the
     * extras, and answer taps never change them. For example, the overlay shows if the last
     * question was entered with 9 correct and no wrong.
     */
    public void showEndScreen(){
        RelativeLayout rlay = findViewById(R.id.fullScreen_Win_Lose);
        ImageView iv = findViewById(R.id.flower_rotate);

        // A new rotation Animation is loaded on every call and started on the flower image only
        // inside the check below.
        Animation myRotation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.splash_screen_rotate);

        if(score + incorrectScore == 9){
            rlay.setVisibility(View.VISIBLE);
            iv.startAnimation(myRotation);

            playHomeButton.setEnabled(false);
            playAgainButton.setEnabled(false);
            playNowButton.setEnabled(false);
        }

    }
    /**
     * Plays one short clip chosen by key. The previous player is released first, so only one
     * MediaPlayer is kept. A null or unknown key falls to the final else and plays the same clip
     * as the three praise keys.
     */
    protected void playSound(String message){
        if (soundPlayer != null)
            soundPlayer.release();

        // Objects.equals accepts a null message; it then matches none of the keys.
        if(Objects.equals(message, correctSound)){
            soundPlayer = MediaPlayer.create(this, R.raw.win_sound);
        } else if(Objects.equals(message, failSound)){
            soundPlayer = MediaPlayer.create(this, R.raw.fail_buzzer);
        } else if(Objects.equals(message, ohMyGodSound)){
            soundPlayer = MediaPlayer.create(this, R.raw.ohmygod);
        } else if(Objects.equals(message, wellDoneSound)){
            soundPlayer = MediaPlayer.create(this, R.raw.yousogood);
        } else if(Objects.equals(message, yuSoGoodSound)){
            soundPlayer = MediaPlayer.create(this, R.raw.yousogood);
        } else if(Objects.equals(message, youSoSmartSound)){
            soundPlayer = MediaPlayer.create(this, R.raw.yousogood);
        } else if(Objects.equals(message, timeUpSound)){
            soundPlayer = MediaPlayer.create(this, R.raw.time_up);
        } else {
            soundPlayer = MediaPlayer.create(this, R.raw.yousogood);
        }

        // MediaPlayer.create returns a player that is already prepared, so start can follow
        // without a prepare call.
        soundPlayer.start();
        // Releasing on completion frees the player as soon as the clip ends instead of holding it
        // until the next playSound call.
        soundPlayer.setOnCompletionListener(mp -> soundPlayer.release());

    }
    /**
     * Undoes showEndScreen without checking the score sum. The overlay becomes INVISIBLE, which
     * keeps its layout space; the rotation stops, and the three end buttons are enabled. It is the
     * only method here that sets them enabled, so every path that locks them relies on a later
     * call to this.
     */
    public void hideEndScreen(){
        RelativeLayout rlay = findViewById(R.id.fullScreen_Win_Lose);
        ImageView iv = findViewById(R.id.flower_rotate);

        Animation myRotation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.splash_screen_rotate);

        rlay.setVisibility(View.INVISIBLE);
        iv.clearAnimation();

        playHomeButton.setEnabled(true);
        playAgainButton.setEnabled(true);
        playNowButton.setEnabled(true);

    }
    /**
     * Creates the interstitial, requests its first ad and attaches its listener. The listener
     * calls hideEndScreen directly when a load fails or when the user leaves the app through the
     * ad. After a close it calls hideEndScreen 1501 ms later and also requests the next ad.
     */
    public void setupInterstitialAd(){
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        // addTestDevice marks the listed devices so they receive test ads instead of live ones.
        interstitialAd.loadAd(new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID_1")
                .addTestDevice("YOUR_TEST_DEVICE_ID_2")
                .build());
        interstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdOpened()
            {
                Log.i("Ads", "onAdOpened");
            }

            @Override
            public void onAdFailedToLoad(int errorCode)
            {
                Log.i("Ads", "onAdFailedToLoad");
                // Unlocks the end buttons at once if a load fails while they are disabled.
                hideEndScreen();
            }

            @Override
            public void onAdLoaded()
            {
                Log.i("Ads", "onAdLoaded");
            }

            @Override
            public void onAdClosed()
            {
                // The next ad is requested at once, since this InterstitialAd can be shown only
                // once for each load.
                interstitialAd.loadAd(new AdRequest.Builder().build());
                // Same 1501 ms wait as showInterstitialAfterDelay, then the overlay is hidden and
                // the end buttons return.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(() -> {
                            hideEndScreen();
                        });
                        timer.cancel();
                    }
                }, 1501);
            }

            @Override
            public void onAdLeftApplication()
            {
                Log.i("Ads", "onAdLeftApplication");
                // Leaving the app through the ad unlocks the end buttons right away, without the
                // 1501 ms wait used after a close.
                hideEndScreen();
            }
        });
    }
    /**
     * Locks the three end buttons at once, then after 1501 ms on the UI thread calls
     * showEndScreen. If an interstitial is loaded it shows it; otherwise it opens the store dialog
     * and unlocks the buttons through hideEndScreen. When the interstitial is shown, the buttons
     * stay disabled until a listener callback calls hideEndScreen.
     */
    public void showInterstitialAfterDelay(){
        playHomeButton.setEnabled(false);
        playAgainButton.setEnabled(false);
        playNowButton.setEnabled(false);
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    showEndScreen();
                    // isLoaded is checked only at the moment of showing, so a request still in
                    // progress counts as not loaded and the dialog path is taken.
                    if(interstitialAd.isLoaded())
                        interstitialAd.show();
                    else {
                        showWordPuzzleAdDialog();
                        hideEndScreen();
                    }
                });
                timer.cancel();
            }
        }, 1501);
    }
    /**
     * Handles a tap on answer button 2, whose option is finalQ at slot 1 of randomQ_pos. On a
     * match it adds one to the correct count, marks and locks the button and shows the answer in
     * place of the question mark. 1200 ms later it either ends the level or restarts this activity
     * for the next round. On a miss it adds one to the wrong count and locks the button. In both
     * cases popText slides out 1300 ms after the tap.
     */
    final void handleSecondAnswer(final String[] finalQ, final ArrayList randomQ_pos, final Animation qAnswer,
                                  final TextView popText, final RelativeLayout bottom, final RelativeLayout rlay, final Button finished,
                                  final Animation finished_animation, final RelativeLayout rlay_ended, final TextView percent_txt, final View iv){
        // All five options differ, because they are difference, ±1 and ±2, so exactly one button
        // can match correctAnswerText.
        if (correctAnswerText.equals(finalQ[(Integer) randomQ_pos.get(1)])) {
            // The count comes from the label, which onCreate seeded from the extras, so correct
            // taps add up across every restart in the level.
            String scoreString = Integer.toString(Integer.parseInt(correctScoreText.getText().toString()) + 1);
            correctScoreText.setText(scoreString);
            // Locking the matched button keeps a second tap on it from counting again.
            answerButton2.setBackgroundResource(R.drawable.box_math_correct);
            answerButton2.setEnabled(false);
            // The grow_from_bottom animation plays on the question mark while its text switches to
            // the answer.
            questionMarkText.startAnimation(qAnswer);
            questionMarkText.setText(correctAnswerText);
            popText.setTextColor(Color.WHITE);
            popText.setVisibility(View.VISIBLE);
            popText.setText(R.string.answer_correct);
            playSound(youSoSmartSound);
            popText.startAnimation(slide_in_animation);
            // The round decision waits 1200 ms, so the correct-answer feedback stays on screen
            // before the activity restarts or the end panel appears.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                @SuppressLint("SetTextI18n")
                public void run() {
                    runOnUiThread(() -> {
                        // The level end is detected from the label text, not from round_number.
                        // Only an exact "10" ends the level; any other value, including one above
                        // 10, takes the next-question branch.
                        if (questionCounterText.getText().toString().equals("10")) {
                            // The banner is requested here, once the level is over.
                            adView.loadAd(adRequest);
                            // GONE removes the question area and the answer area from the layout
                            // before the end panel is shown.
                            bottom.setVisibility(View.GONE);
                            rlay.setVisibility(View.GONE);
                            // roundNumber is parsed from incorrectScoreText and so holds the
                            // wrong-tap count for the level. The local score below shadows the
                            // field and holds the correct count from the label.
                            int roundNumber = Integer.parseInt(incorrectScoreText.getText().toString());
                            int score = Integer.parseInt(correctScoreText.getText().toString());
                            // Each wrong tap cancels one correct answer out of 10. For example, 10
                            // correct and 5 wrong give (5 / 10f) × 100 = 50, a pass, and 10
                            // correct and 6 wrong give 40, a fail. More wrong than correct taps
                            // give a negative value, such as −50 for 10 correct and 15 wrong,
                            // which is saved as is.
                            int percentage = (int) (((score - roundNumber) / 10f) * 100);
                            // Save the score
                            resultStore = new ScoreDatabase(math_q_expert_5.this);
                            resultStore.openWritable();
                            String user_name = "Expert";
                            String state_text = "Pass";
                            Calendar cal = Calendar.getInstance();
                            // On Android, System.out output goes to logcat.
                            System.out.println("Current time => " + cal.getTime());
                            // Locale.US keeps the month abbreviation in English on any device. HH
                            // is the 24-hour field.
                            SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.US);
                            String game_date = df.format(cal.getTime());
                            int good_state_number = 0;

                            // Both tests must hold: at least 50 percent and no more than 10 wrong
                            // taps. Failing either takes the else branch.
                            if (percentage >= 50 && roundNumber <= 10) {
                                // good_state_number is the level's step only on a pass and stays 0
                                // on a fail. The step passed to saveResult is the same in both
                                // branches.
                                good_state_number = levelStep;
                                playSound(correctSound);
                                // On a pass titleText stays visible with the congratulation text;
                                // the fail branch hides it instead.
                                titleText.setText(R.string.Congratulation);
                                finished.startAnimation(finished_animation);
                                finished.setVisibility(View.VISIBLE);
                                rlay_ended.setVisibility(View.VISIBLE);
                                playHomeButton.setVisibility(View.VISIBLE);
                                playHomeButton.startAnimation(slide_in_animation);
                                playAgainButton.setVisibility(View.VISIBLE);
                                playAgainButton.startAnimation(slide_in_animation);
                                // playNowButton, which opens nextLevel, is shown only on a pass;
                                // the fail branch leaves it GONE.
                                playNowButton.setVisibility(View.VISIBLE);
                                playNowButton.startAnimation(slide_in_animation);
                                percent_txt.setVisibility(View.VISIBLE);
                                percent_txt.setText(Integer.toString(percentage) + "% You Passed!");
                                // The result is written before showInterstitialAfterDelay locks
                                // the end buttons and schedules the ad.
                                resultStore.saveResult(user_name, score, roundNumber, game_date, percentage, state_text, levelStep, good_state_number);
                                showInterstitialAfterDelay();
                            } else {
                                // state_text becomes Fail only here. Apart from good_state_number
                                // staying 0, this is the only change in the saveResult arguments.
                                state_text = "Fail";
                                playSound(ohMyGodSound);
                                titleText.setVisibility(View.GONE);
                                finished.setVisibility(View.VISIBLE);
                                // The fail badge is a different background on the same finished
                                // button, set before its bounce animation starts.
                                finished.setBackgroundResource(R.drawable.failed_step);
                                finished.startAnimation(finished_animation);
                                rlay_ended.setVisibility(View.VISIBLE);
                                playHomeButton.setVisibility(View.VISIBLE);
                                playHomeButton.startAnimation(slide_in_animation);
                                playAgainButton.setVisibility(View.VISIBLE);
                                playAgainButton.startAnimation(slide_in_animation);
                                percent_txt.setVisibility(View.VISIBLE);
                                percent_txt.setTextColor(Color.RED);
                                // On a fail the message reports the wrong-tap count, not the
                                // percentage.
                                percent_txt.setText("Wrong " + Integer.toString(roundNumber) + " Times. You Failed!");
                                resultStore.saveResult(user_name, score, roundNumber, game_date, percentage, state_text, levelStep, good_state_number);
                                showInterstitialAfterDelay();
                            }
                            // Closed after either branch, once saveResult has returned.
                            resultStore.close();
                        } else {
                            // Next question
                            Intent tryAgain = getIntent();
                            // The intent is the one that started this instance, so putExtras below
                            // overwrites its score, scoreIncorrect and round keys. finish only
                            // marks this instance to close, so the lines below can still read its
                            // labels. The new instance runs its own field initialisers and gets a
                            // new question.
                            finish(); //Kill the activity from running in the background
                            //Remember the score and number of clicks
                            String currentScore = correctScoreText.getText().toString();
                            String scoreIncorrect = incorrectScoreText.getText().toString();
                            String round = questionCounterText.getText().toString();
                            int i_round = Integer.parseInt(round);
                            int i_score = Integer.parseInt(currentScore);
                            int i_incorrect = Integer.parseInt(scoreIncorrect);
                            Bundle bundle = new Bundle();
                            bundle.putInt("score", i_score);
                            bundle.putInt("scoreIncorrect", i_incorrect);
                            // Only the round advances; both counts are copied as the labels stand
                            // after this tap. For example, round 3 with labels reading 3 correct
                            // and 1 wrong starts the next instance with score 3, scoreIncorrect 1
                            // and round 4.
                            bundle.putInt("round", i_round + 1);
                            tryAgain.putExtras(bundle);
                            startActivity(tryAgain); //Start the activity again
                        }
                    });
                    timer.cancel();
                }
            }, 1200);
        } else {
            // A miss leaves the question open: only this button is locked, so the remaining ones
            // can still be tried.
            popText.setTextColor(Color.RED);
            popText.setVisibility(View.VISIBLE);
            popText.setText(R.string.Wrong);
            popText.startAnimation(slide_in_animation);
            playSound(failSound);
            answerButton2.setTextColor(Color.parseColor("#FFFFFF"));
            answerButton2.setBackgroundResource(R.drawable.box_math_incorrect);
            answerButton2.setEnabled(false);
            // Every miss counts, so one question can add up to four wrong taps, one for each wrong
            // button.
            String residualScore = Integer.toString(Integer.parseInt(incorrectScoreText.getText().toString()) + 1);
            incorrectScoreText.setText(residualScore);
        }
        // Scheduled on every tap, correct or not: 1300 ms later popText slides out and becomes
        // GONE. On a correct tap this fires 100 ms after the 1200 ms round timer.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    popText.startAnimation(slide_out_animation);
                    popText.setVisibility(View.GONE);
                });
                timer.cancel();
            }
        }, 1300);
    }
    /**
     * Shown when interstitialAd.isLoaded() is false. The only ways out are its two buttons.
     */
    public void showWordPuzzleAdDialog(){
        final Dialog dialog = new Dialog(math_q_expert_5.this);
        // No title bar, so the custom layout fills the dialog window.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window stays non-focusable while it is being shown, so showing it does not take
        // focus and bring back the system bars. The flag is cleared right after show at the end of
        // the method.
        Objects.requireNonNull(dialog.getWindow()).setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        Objects.requireNonNull(dialog.getWindow()).addFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        );
        // The dialog has its own window, so the sticky immersive flags are set on its decor view;
        // the flags set on the activity window do not apply to it.
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.pop_up_word_puzzle_ads);
        // A transparent window background removes the default dialog frame, so only the layout's
        // own drawing shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setCancelable(false);
        Button exitWordPuzzle = dialog.findViewById(R.id.exit_word_puzzle);
        Button downloadWordPuzzle = dialog.findViewById(R.id.download_word_puzzle);

        exitWordPuzzle.setOnClickListener(v -> {
            dialog.dismiss();
        });
        // Dismisses the dialog first, then opens the store listing through a market: URI with
        // ACTION_VIEW.
        downloadWordPuzzle.setOnClickListener(v -> {
            dialog.dismiss();
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=kids.math.mathforkids"));
            startActivity(intent);
        });
        dialog.show();
        // Cleared after show, so the dialog can take focus and touch input from here on.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
    /**
     * Same flow as handleSecondAnswer for answer button 1 and slot 0 of randomQ_pos. A change to
     * scoring, timing or the end-of-level steps has to be made in both methods and in the three
     * inline listeners for buttons 3 to 5 in onCreate.
     */
    final void handleFirstAnswer(final String[] finalQ, final ArrayList randomQ_pos, final Animation qAnswer,
                                 final TextView popText, final RelativeLayout bottom, final RelativeLayout rlay,
                                 final Button finished, final Animation finished_animation, final RelativeLayout rlay_ended,
                                 final TextView percent_txt, final View iv){
        // The button text was set from this same slot in onCreate, so the comparison checks
        // exactly the option the user saw.
        if (correctAnswerText.equals(finalQ[(Integer) randomQ_pos.get(0)])) {
            String scoreString = Integer.toString(Integer.parseInt(correctScoreText.getText().toString()) + 1);
            correctScoreText.setText(scoreString);
            answerButton1.setBackgroundResource(R.drawable.box_math_correct);
            answerButton1.setEnabled(false);
            questionMarkText.startAnimation(qAnswer);
            questionMarkText.setText(correctAnswerText);
            popText.setTextColor(Color.WHITE);
            popText.setVisibility(View.VISIBLE);
            popText.setText(R.string.answer_correct);
            playSound(youSoSmartSound);
            popText.startAnimation(slide_in_animation);
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                @SuppressLint("SetTextI18n")
                public void run() {
                    runOnUiThread(() -> {
                        // The round label is checked only after a correct tap, so on question 10
                        // wrong taps only add to the wrong count and never end the level.
                        if (questionCounterText.getText().toString().equals("10")) {
                            adView.loadAd(adRequest);
                            bottom.setVisibility(View.GONE);
                            rlay.setVisibility(View.GONE);
                            int roundNumber = Integer.parseInt(incorrectScoreText.getText().toString());
                            int score = Integer.parseInt(correctScoreText.getText().toString());
                            // Pass or not
                            int percentage = (int) (((score - roundNumber) / 10f) * 100);
                            // Save the score
                            resultStore = new ScoreDatabase(math_q_expert_5.this);
                            resultStore.openWritable();
                            String user_name = "Expert";
                            // Here game_date and good_state_number are declared first and assigned
                            // after the calendar is read; the values end up the same as in
                            // handleSecondAnswer.
                            String state_text = "Pass", game_date;
                            int good_state_number;
                            Calendar cal = Calendar.getInstance();
                            System.out.println("Current time => " + cal.getTime());
                            SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.US);
                            game_date = df.format(cal.getTime());
                            good_state_number = 0;

                            // Both conditions must hold. With 10 correct taps, the 50 percent test
                            // alone already limits the wrong taps to 5.
                            if (percentage >= 50 && roundNumber <= 10) {
                                good_state_number = levelStep;
                                playSound(correctSound);
                                titleText.setText(R.string.Congratulation);
                                finished.startAnimation(finished_animation);
                                finished.setVisibility(View.VISIBLE);
                                rlay_ended.setVisibility(View.VISIBLE);
                                playHomeButton.setVisibility(View.VISIBLE);
                                playHomeButton.startAnimation(slide_in_animation);
                                playAgainButton.setVisibility(View.VISIBLE);
                                playAgainButton.startAnimation(slide_in_animation);
                                playNowButton.setVisibility(View.VISIBLE);
                                playNowButton.startAnimation(slide_in_animation);
                                percent_txt.setVisibility(View.VISIBLE);
                                percent_txt.setText(Integer.toString(percentage) + "% You Passed!");
                                resultStore.saveResult(user_name, score, roundNumber, game_date, percentage, state_text, levelStep, good_state_number);
                                showInterstitialAfterDelay();
                            } else {
                                state_text = "Fail";
                                playSound(ohMyGodSound);
                                titleText.setVisibility(View.GONE);
                                finished.setVisibility(View.VISIBLE);
                                finished.setBackgroundResource(R.drawable.failed_step);
                                finished.startAnimation(finished_animation);
                                rlay_ended.setVisibility(View.VISIBLE);
                                playHomeButton.setVisibility(View.VISIBLE);
                                playHomeButton.startAnimation(slide_in_animation);
                                playAgainButton.setVisibility(View.VISIBLE);
                                playAgainButton.startAnimation(slide_in_animation);
                                percent_txt.setVisibility(View.VISIBLE);
                                percent_txt.setTextColor(Color.RED);
                                percent_txt.setText("Wrong " + Integer.toString(roundNumber) + " Times. You Failed!");
                                resultStore.saveResult(user_name, score, roundNumber, game_date, percentage, state_text, levelStep, good_state_number);
                                showInterstitialAfterDelay();
                            }
                            resultStore.close();
                        } else {
                            // Next question
                            Intent tryAgain = getIntent();
                            // finish does not close the activity at once, so this instance can
                            // still read its own labels below.
                            finish(); //Kill the activity from running in the background
                            //Remember the score and number of clicks
                            String currentScore = correctScoreText.getText().toString();
                            String scoreIncorrect = incorrectScoreText.getText().toString();
                            String round = questionCounterText.getText().toString();
                            int i_round = Integer.parseInt(round);
                            int i_score = Integer.parseInt(currentScore);
                            int i_incorrect = Integer.parseInt(scoreIncorrect);
                            Bundle bundle = new Bundle();
                            bundle.putInt("score", i_score);
                            bundle.putInt("scoreIncorrect", i_incorrect);
                            // Only round is incremented; score and scoreIncorrect pass on
                            // unchanged from the labels.
                            bundle.putInt("round", i_round + 1);
                            tryAgain.putExtras(bundle);
                            startActivity(tryAgain); //Start the activity again
                        }
                    });
                    timer.cancel();
                }
            }, 1200);

        } else {
            popText.setTextColor(Color.RED);
            popText.setVisibility(View.VISIBLE);
            popText.setText(R.string.Wrong);
            popText.startAnimation(slide_in_animation);
            playSound(failSound);
            // Text colour changes only on a miss; a correct button keeps its text colour and gets
            // the correct box background.
            answerButton1.setTextColor(Color.parseColor("#FFFFFF"));
            answerButton1.setBackgroundResource(R.drawable.box_math_incorrect);
            answerButton1.setEnabled(false);
            String residualScore = Integer.toString(Integer.parseInt(incorrectScoreText.getText().toString()) + 1);
            incorrectScoreText.setText(residualScore);
        }
        // Unlike the round timer, this one is created on every tap, after either branch.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    popText.startAnimation(slide_out_animation);
                    popText.setVisibility(View.GONE);
                });
                timer.cancel();
            }
        }, 1300);
    }
    /**
     * Replaces the default back action. super is not called, so back never finishes the activity
     * and instead opens a non-cancelable menu. Home, level and chapter each dismiss the menu and
     * start their screen with CLEAR_TOP and NEW_TASK. Exit only dismisses it and leaves the
     * question as it was.
     */
    @Override
    public void onBackPressed() {
        final Dialog dialog = new Dialog(math_q_expert_5.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Same focus handling as the store dialog: non-focusable while showing, with the flag
        // cleared after show.
        Objects.requireNonNull(dialog.getWindow()).setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        Objects.requireNonNull(dialog.getWindow()).addFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        );
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.back_press_popup_animal);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setCancelable(false);
        Button homeButton = dialog.findViewById(R.id.home);
        Button levelButton = dialog.findViewById(R.id.level);
        Button chapterButton = dialog.findViewById(R.id.chapter);

        homeButton.setOnClickListener(v -> {
            dialog.dismiss();
            Intent intent = new Intent(getBaseContext(), MainActivity.class);
            // When MainActivity is already in the task, CLEAR_TOP returns to it and closes the
            // activities above it, this one included.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        });

        levelButton.setOnClickListener(v -> {
            dialog.dismiss();
            Intent intent = new Intent(getBaseContext(), math_level_selection.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        });

        chapterButton.setOnClickListener(v -> {
            dialog.dismiss();
            // The chapter button opens math_level_selection_q_expert, the same screen
            // playHomeButton opens by class name.
            Intent intent = new Intent(getBaseContext(), math_level_selection_q_expert.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        });

        Button exitButton = dialog.findViewById(R.id.exit);
        // Exit only closes the menu; the current question keeps its options and counters.
        exitButton.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Sets up the screen in this order: window, sound-free ad setup and fonts, counters from the
     * extras, the question and its shuffled options, then the five answer listeners and the three
     * end buttons. The answer listeners capture finalQ, randomQ_pos, popText and the layouts from
     * this method's locals.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on for the whole time this activity is shown.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Set before the layout and before onStart forwards the first lifecycle call to
        // Chartboost.
        Chartboost.setDelegate(chartboostDelegate);
        setContentView(R.layout.math_q_expert_5);
        hideSystemUi();
        wordPuzzleAdsButton = findViewById(R.id.wordPuzzleAds);
        // Stays hidden until the banner fails to load.
        wordPuzzleAdsButton.setVisibility(View.GONE);
        // MobileAds.initialize runs before any ad object in this method is created or loaded.
        MobileAds.initialize(this,"YOUR_ADMOB_APP_ID");
        adView = findViewById(R.id.adView);
        // Callback onAdFailedToLoad swaps the banner for a button that opens the store listing.
        // Callback onAdLoaded() swaps them back.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode){
                adView.setVisibility(View.GONE);
                wordPuzzleAdsButton.setVisibility(View.VISIBLE);
                wordPuzzleAdsButton.setOnClickListener(v -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=kids.math.mathforkids"));
                    startActivity(intent);
                });

            }
            @Override
            public void onAdLoaded() {
                wordPuzzleAdsButton.setVisibility(View.GONE);
                adView.setVisibility(View.VISIBLE);
            }
        });
        // Passed only to adView.loadAd in the end-of-level branches; the interstitial builds its
        // own requests.
        adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID_1")
                .addTestDevice("YOUR_TEST_DEVICE_ID_1")
                .addTestDevice("YOUR_TEST_DEVICE_ID_2")
                .build();
        // Each question is a new instance, so this runs on every question. The interstitial
        // checked at the end of the level is the one requested by the question-10 instance, or one
        // reloaded by a close callback.
        setupInterstitialAd();
        // Fonts are read from assets on each onCreate, which means once per question.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/impact.ttf");
        Typeface typeFaceChiller = Typeface.createFromAsset(getAssets(), "fonts/CHILLER.TTF");
        Typeface typeFaceTriForce = Typeface.createFromAsset(getAssets(), "fonts/TRIFORCE.ttf");

        // true makes the slide enter from the left edge and leave toward the right edge.
        slide_in_animation = AnimationUtils.makeInAnimation(this, true);
        slide_out_animation = AnimationUtils.makeOutAnimation(this, true);
        final Animation q_answer = AnimationUtils.loadAnimation(this, R.anim.grow_from_bottom);
        final Animation finished_animation = AnimationUtils.loadAnimation(this, R.anim.bounce);

        // Get the score using an intent
        Bundle bundle_score = getIntent().getExtras();
        assert bundle_score != null;
        // getInt returns 0 for a missing key, so an intent without these extras starts with zero
        // counts and round 0.
        score = bundle_score.getInt("score");
        incorrectScore = bundle_score.getInt("scoreIncorrect");
        round_number = bundle_score.getInt("round");

        scoreLabel1 = findViewById(R.id.scoreText1);
        scoreLabel1.setTypeface(typeFace);

        correctScoreText = findViewById(R.id.score_correct);
        correctScoreText.setTypeface(typeFace);
        // The labels are seeded from the extras; from here on taps update the labels, not the
        // fields.
        correctScoreText.setText(String.valueOf(score));

        scoreLabel2 = findViewById(R.id.scoreText2);
        scoreLabel2.setTypeface(typeFace);

        incorrectScoreText = findViewById(R.id.score_incorrect);
        incorrectScoreText.setTypeface(typeFace);
        incorrectScoreText.setText(String.valueOf(incorrectScore));

        levelQuestionLabel = findViewById(R.id.l_q);
        levelQuestionLabel.setTypeface(typeFace);

        questionCounterText = findViewById(R.id.q);
        questionCounterText.setTypeface(typeFace);
        // This label's text decides the end of the level, so it must read exactly 10 on the last
        // question.
        questionCounterText.setText(String.valueOf(round_number));

        questionTotalText = findViewById(R.id.q_t);
        questionTotalText.setTypeface(typeFace);

        titleText = findViewById(R.id.title_txt);
        titleText.setTypeface(typeFaceTriForce);
        levelText = findViewById(R.id.level_txt);
        levelText.setTypeface(typeFace);

        TextView popText = findViewById(R.id.pop_txt);
        popText.setTypeface(typeFaceChiller);

        // The end-of-level views start GONE and are shown only by the pass or fail branch.
        final RelativeLayout rlay_ended = findViewById(R.id.game_ended);
        rlay_ended.setVisibility(View.GONE);
        playHomeButton = findViewById(R.id.play_home);
        playHomeButton.setVisibility(View.GONE);
        playAgainButton = findViewById(R.id.play_again);
        playAgainButton.setVisibility(View.GONE);
        playNowButton = findViewById(R.id.play_now);
        playNowButton.setVisibility(View.GONE);
        final Button finished = findViewById(R.id.finished);
        finished.setVisibility(View.GONE);

        final TextView percent_txt = findViewById(R.id.percent);
        percent_txt.setTypeface(typeFaceTriForce);
        percent_txt.setVisibility(View.GONE);


        // The larger power is always shown first so the difference is not negative; equal powers
        // show a's first with answer 0. For example, 4^3 =
        // 64 against 9^1 = 9 shows 4³ − 9¹ with answer 55. Math.pow is exact for these small
        // integers, so the int cast loses nothing.
        if (Math.pow(base_a, power_a) >= Math.pow(base_b, power_b)){
            number1Text = findViewById(R.id.number1);
            number1Text.setText(String.valueOf(base_a));

            power1Text = findViewById(R.id.number1_sqr);
            power1Text.setText(String.valueOf(power_a));

            number2Text = findViewById(R.id.number2);
            number2Text.setText(String.valueOf(base_b));

            power2Text = findViewById(R.id.number2_sqr);
            power2Text.setText(String.valueOf(power_b));

            //the correct answer
            difference = (int) (Math.pow(base_a, power_a) - Math.pow(base_b, power_b));
        }
        // Strict < makes this the complement of the check above, so exactly one of the two blocks
        // sets the four labels and difference.
        if (Math.pow(base_a, power_a) < Math.pow(base_b, power_b)){
            number1Text = findViewById(R.id.number1);
            number1Text.setText(String.valueOf(base_b));

            power1Text = findViewById(R.id.number1_sqr);
            power1Text.setText(String.valueOf(power_b));

            number2Text = findViewById(R.id.number2);
            number2Text.setText(String.valueOf(base_a));

            power2Text = findViewById(R.id.number2_sqr);
            power2Text.setText(String.valueOf(power_a));

            //the correct answer
            difference = (int) (Math.pow(base_b, power_b) - Math.pow(base_a, power_a));
        }
        // The four neighbours of the answer serve as wrong options, and all five values differ.
        // When difference is 0 or 1, some options are negative. For example, difference 1 gives 1,
        // 0, 2, 3 and −1.
        minus_one = difference - 1;
        plus_one = difference + 1;
        plus_two = difference + 2;
        minus_two = difference - 2;

        correctAnswerText = Integer.toString(difference);
        minus_one_text = Integer.toString(minus_one);
        plus_one_text = Integer.toString(plus_one);
        plus_two_text = Integer.toString(plus_two);
        minus_two_text = Integer.toString(minus_two);

        questionMarkText = findViewById(R.id.qmark);
        questionMarkText.setText("?");
        // Index 0 of finalQ is always the correct answer; the shuffle below only decides which
        // button shows which index.
        String[] finalQ = {correctAnswerText, minus_one_text, plus_one_text, plus_two_text, minus_two_text};

        // Random indexes from 0 to 4 are drawn and repeats are skipped until all five are in the
        // list, which gives a random order of 0 to 4. For example, draws 3, 3, 0, 1, 4, 4, 2 give
        // [3, 0, 1, 4, 2], so button 1 shows difference + 2 and button 2 shows the correct answer.
        ArrayList randomQ_pos = new ArrayList();
        Random ra = new Random();
        final boolean[] untestedBefore = {true};
        // The loop ends once the list holds five entries, when size() exceeds 4.
        while( randomQ_pos.size() <= 4 ) {
            int currentPos = ra.nextInt(finalQ.length);
            if (!randomQ_pos.contains(currentPos)) {
                // Only index 0 holds the correct answer text. It is added the first time it is
                // drawn, while untestedBefore[0] is still true, and later draws of it are skipped
                // by the contains check above.
                if (finalQ[currentPos].equalsIgnoreCase(correctAnswerText)) {
                    if (untestedBefore[0]) {
                        randomQ_pos.add(currentPos);
                        untestedBefore[0] = false;
                    }
                } else {
                    randomQ_pos.add(currentPos);
                }
            }
        }
        ArrayList rqp2 = randomQ_pos;
        if (untestedBefore[0]) {
            int pos_number = ra.nextInt(rqp2.size());
            rqp2.set(pos_number, 0);
        }

        // Both layouts are passed to every handler so the end-of-level branch can hide them.
        final RelativeLayout rlay = findViewById(R.id.q_m);
        final RelativeLayout bottom = findViewById(R.id.bottom);

        // Each answer button slides in when the question appears, and all five share the one
        // slide_in_animation object.
        answerButton1 = findViewById(R.id.q1);
        answerButton1.startAnimation(slide_in_animation);
        answerButton1.setTypeface(typeFaceTriForce);
        answerButton2 = findViewById(R.id.q2);
        answerButton2.startAnimation(slide_in_animation);
        answerButton2.setTypeface(typeFaceTriForce);
        answerButton3 = findViewById(R.id.q3);
        answerButton3.startAnimation(slide_in_animation);
        answerButton3.setTypeface(typeFaceTriForce);
        answerButton4 = findViewById(R.id.q4);
        answerButton4.startAnimation(slide_in_animation);
        answerButton4.setTypeface(typeFaceTriForce);
        answerButton5 = findViewById(R.id.q5);
        answerButton5.startAnimation(slide_in_animation);
        answerButton5.setTypeface(typeFaceTriForce);

        // The text and the tap check both read slot 0, so what is shown is what is compared.
        answerButton1.setText(finalQ[(Integer) randomQ_pos.get(0)]);
        answerButton1.setOnClickListener(v -> handleFirstAnswer(finalQ,randomQ_pos,q_answer, popText, bottom, rlay, finished, finished_animation, rlay_ended, percent_txt, v));

        answerButton2.setText(finalQ[(Integer) randomQ_pos.get(1)]);
        answerButton2.setOnClickListener(v -> handleSecondAnswer(finalQ,randomQ_pos,q_answer, popText, bottom, rlay, finished, finished_animation, rlay_ended, percent_txt, v));

        answerButton3.setText(finalQ[(Integer) randomQ_pos.get(2)]);
        // Inline listener for button 3 with the same steps as handleFirstAnswer, using slot 2 of
        // randomQ_pos.
        answerButton3.setOnClickListener(v -> {
            if (correctAnswerText.equals(finalQ[(Integer) randomQ_pos.get(2)])) {
                String scoreString = Integer.toString(Integer.parseInt(correctScoreText.getText().toString()) + 1);
                correctScoreText.setText(scoreString);
                answerButton3.setBackgroundResource(R.drawable.box_math_correct);
                answerButton3.setEnabled(false);
                questionMarkText.startAnimation(q_answer);
                questionMarkText.setText(correctAnswerText);
                popText.setTextColor(Color.WHITE);
                popText.setVisibility(View.VISIBLE);
                popText.setText(R.string.answer_correct);
                playSound(youSoSmartSound);
                popText.startAnimation(slide_in_animation);
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    @SuppressLint("SetTextI18n")
                    public void run() {
                        runOnUiThread(() -> {
                            if (questionCounterText.getText().toString().equals("10")) {
                                adView.loadAd(adRequest);
                                bottom.setVisibility(View.GONE);
                                rlay.setVisibility(View.GONE);
                                // As in the handler methods, roundNumber holds the wrong count and
                                // score the correct count, both parsed from the labels.
                                int roundNumber = Integer.parseInt(incorrectScoreText.getText().toString());
                                int score = Integer.parseInt(correctScoreText.getText().toString());
                                int percentage = (int) (((score - roundNumber) / 10f) * 100);
                                // Save the score
                                resultStore = new ScoreDatabase(math_q_expert_5.this);
                                resultStore.openWritable();
                                String user_name = "Expert";
                                String state_text = "Pass";
                                Calendar cal = Calendar.getInstance();
                                System.out.println("Current time => " + cal.getTime());
                                SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.US);
                                String game_date = df.format(cal.getTime());
                                int good_state_number = 0;

                                if (percentage >= 50 && roundNumber <= 10) {
                                    good_state_number = levelStep;
                                    playSound(correctSound);
                                    titleText.setText(R.string.Congratulation);
                                    finished.startAnimation(finished_animation);
                                    finished.setVisibility(View.VISIBLE);
                                    rlay_ended.setVisibility(View.VISIBLE);
                                    playHomeButton.setVisibility(View.VISIBLE);
                                    playHomeButton.startAnimation(slide_in_animation);
                                    playAgainButton.setVisibility(View.VISIBLE);
                                    playAgainButton.startAnimation(slide_in_animation);
                                    playNowButton.setVisibility(View.VISIBLE);
                                    playNowButton.startAnimation(slide_in_animation);
                                    percent_txt.setVisibility(View.VISIBLE);
                                    percent_txt.setText(Integer.toString(percentage) + "% You Passed!");
                                    resultStore.saveResult(user_name, score, roundNumber, game_date, percentage, state_text, levelStep, good_state_number);
                                    // In both branches the ad flow starts only after the end panel
                                    // and its buttons have been made visible.
                                    showInterstitialAfterDelay();
                                } else {
                                    state_text = "Fail";
                                    playSound(ohMyGodSound);
                                    titleText.setVisibility(View.GONE);
                                    finished.setVisibility(View.VISIBLE);
                                    finished.setBackgroundResource(R.drawable.failed_step);
                                    finished.startAnimation(finished_animation);
                                    rlay_ended.setVisibility(View.VISIBLE);
                                    playHomeButton.setVisibility(View.VISIBLE);
                                    playHomeButton.startAnimation(slide_in_animation);
                                    playAgainButton.setVisibility(View.VISIBLE);
                                    playAgainButton.startAnimation(slide_in_animation);
                                    percent_txt.setVisibility(View.VISIBLE);
                                    percent_txt.setTextColor(Color.RED);
                                    percent_txt.setText("Wrong " + Integer.toString(roundNumber) + " Times. You Failed!");
                                    resultStore.saveResult(user_name, score, roundNumber, game_date, percentage, state_text, levelStep, good_state_number);
                                    showInterstitialAfterDelay();
                                }
                                resultStore.close();
                            } else {
                                // Next question
                                Intent tryAgain = getIntent();
                                // This instance is finished before the next one starts, so
                                // restarts do not pile up in the back stack.
                                finish(); //Kill the activity from running in the background
                                //Remember the score and number of clicks
                                String currentScore = correctScoreText.getText().toString();
                                String scoreIncorrect = incorrectScoreText.getText().toString();
                                String round = questionCounterText.getText().toString();
                                int i_round = Integer.parseInt(round);
                                int i_score = Integer.parseInt(currentScore);
                                int i_incorrect = Integer.parseInt(scoreIncorrect);
                                Bundle bundle = new Bundle();
                                bundle.putInt("score", i_score);
                                bundle.putInt("scoreIncorrect", i_incorrect);
                                bundle.putInt("round", i_round + 1);
                                tryAgain.putExtras(bundle);
                                startActivity(tryAgain); //Start the activity again
                            }
                        });
                        timer.cancel();
                    }
                }, 1200);
            } else {
                popText.setTextColor(Color.RED);
                popText.setVisibility(View.VISIBLE);
                popText.setText(R.string.Wrong);
                popText.startAnimation(slide_in_animation);
                playSound(failSound);
                answerButton3.setTextColor(Color.parseColor("#FFFFFF"));
                answerButton3.setBackgroundResource(R.drawable.box_math_incorrect);
                answerButton3.setEnabled(false);
                String residualScore = Integer.toString(Integer.parseInt(incorrectScoreText.getText().toString()) + 1);
                incorrectScoreText.setText(residualScore);
            }
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(() -> {
                        popText.startAnimation(slide_out_animation);
                        popText.setVisibility(View.GONE);
                    });
                    timer.cancel();
                }
            }, 1300);
        });

        answerButton4.setText(finalQ[(Integer) randomQ_pos.get(3)]);
        // Listener for button 4, using slot 3 of randomQ_pos; same steps as the other four.
        answerButton4.setOnClickListener(v -> {
            if (correctAnswerText.equals(finalQ[(Integer) randomQ_pos.get(3)])) {
                String scoreString = Integer.toString(Integer.parseInt(correctScoreText.getText().toString()) + 1);
                correctScoreText.setText(scoreString);
                answerButton4.setBackgroundResource(R.drawable.box_math_correct);
                answerButton4.setEnabled(false);
                questionMarkText.startAnimation(q_answer);
                questionMarkText.setText(correctAnswerText);
                popText.setTextColor(Color.WHITE);
                popText.setVisibility(View.VISIBLE);
                popText.setText(R.string.answer_correct);
                playSound(youSoSmartSound);
                popText.startAnimation(slide_in_animation);
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    @SuppressLint("SetTextI18n")
                    public void run() {
                        runOnUiThread(() -> {
                            if (questionCounterText.getText().toString().equals("10")) {
                                adView.loadAd(adRequest);
                                bottom.setVisibility(View.GONE);
                                rlay.setVisibility(View.GONE);
                                int roundNumber = Integer.parseInt(incorrectScoreText.getText().toString());
                                int score = Integer.parseInt(correctScoreText.getText().toString());
                                // With 10 correct and 0 wrong the result is (10 / 10f) × 100 =
                                // 100, the highest value a level of 10 rounds reaches.
                                int percentage = (int) (((score - roundNumber) / 10f) * 100);
                                // Save the score
                                resultStore = new ScoreDatabase(math_q_expert_5.this);
                                resultStore.openWritable();
                                String user_name = "Expert";
                                String state_text = "Pass";
                                Calendar cal = Calendar.getInstance();
                                System.out.println("Current time => " + cal.getTime());
                                SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.US);
                                String game_date = df.format(cal.getTime());
                                int good_state_number = 0;

                                if (percentage >= 50 && roundNumber <= 10) {
                                    good_state_number = levelStep;
                                    playSound(correctSound);
                                    titleText.setText(R.string.Congratulation);
                                    finished.startAnimation(finished_animation);
                                    finished.setVisibility(View.VISIBLE);
                                    rlay_ended.setVisibility(View.VISIBLE);
                                    playHomeButton.setVisibility(View.VISIBLE);
                                    playHomeButton.startAnimation(slide_in_animation);
                                    playAgainButton.setVisibility(View.VISIBLE);
                                    playAgainButton.startAnimation(slide_in_animation);
                                    playNowButton.setVisibility(View.VISIBLE);
                                    playNowButton.startAnimation(slide_in_animation);
                                    percent_txt.setVisibility(View.VISIBLE);
                                    percent_txt.setText(Integer.toString(percentage) + "% You Passed!");
                                    resultStore.saveResult(user_name, score, roundNumber, game_date, percentage, state_text, levelStep, good_state_number);
                                    showInterstitialAfterDelay();
                                } else {
                                    state_text = "Fail";
                                    playSound(ohMyGodSound);
                                    titleText.setVisibility(View.GONE);
                                    finished.setVisibility(View.VISIBLE);
                                    finished.setBackgroundResource(R.drawable.failed_step);
                                    finished.startAnimation(finished_animation);
                                    rlay_ended.setVisibility(View.VISIBLE);
                                    playHomeButton.setVisibility(View.VISIBLE);
                                    playHomeButton.startAnimation(slide_in_animation);
                                    playAgainButton.setVisibility(View.VISIBLE);
                                    playAgainButton.startAnimation(slide_in_animation);
                                    percent_txt.setVisibility(View.VISIBLE);
                                    percent_txt.setTextColor(Color.RED);
                                    percent_txt.setText("Wrong " + Integer.toString(roundNumber) + " Times. You Failed!");
                                    resultStore.saveResult(user_name, score, roundNumber, game_date, percentage, state_text, levelStep, good_state_number);
                                    showInterstitialAfterDelay();
                                }
                                resultStore.close();
                            } else {
                                // Next question
                                Intent tryAgain = getIntent();
                                finish(); //Kill the activity from running in the background
                                //Remember the score and number of clicks
                                String currentScore = correctScoreText.getText().toString();
                                String scoreIncorrect = incorrectScoreText.getText().toString();
                                String round = questionCounterText.getText().toString();
                                int i_round = Integer.parseInt(round);
                                int i_score = Integer.parseInt(currentScore);
                                int i_incorrect = Integer.parseInt(scoreIncorrect);
                                Bundle bundle = new Bundle();
                                bundle.putInt("score", i_score);
                                bundle.putInt("scoreIncorrect", i_incorrect);
                                bundle.putInt("round", i_round + 1);
                                tryAgain.putExtras(bundle);
                                startActivity(tryAgain); //Start the activity again

                            }
                        });
                        timer.cancel();
                    }
                }, 1200);
            } else {
                popText.setTextColor(Color.RED);
                popText.setVisibility(View.VISIBLE);
                popText.setText(R.string.Wrong);
                popText.startAnimation(slide_in_animation);
                playSound(failSound);
                answerButton4.setTextColor(Color.parseColor("#FFFFFF"));
                answerButton4.setBackgroundResource(R.drawable.box_math_incorrect);
                answerButton4.setEnabled(false);
                String residualScore = Integer.toString(Integer.parseInt(incorrectScoreText.getText().toString()) + 1);
                incorrectScoreText.setText(residualScore);
            }
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(() -> {
                        popText.startAnimation(slide_out_animation);
                        popText.setVisibility(View.GONE);
                    });
                    timer.cancel();
                }
            }, 1300);
        });

        answerButton5.setText(finalQ[(Integer) randomQ_pos.get(4)]);
        // Listener for button 5, using slot 4; the last of the five copies of the answer logic.
        answerButton5.setOnClickListener(v -> {
            if (correctAnswerText.equals(finalQ[(Integer) randomQ_pos.get(4)])) {
                String scoreString = Integer.toString(Integer.parseInt(correctScoreText.getText().toString()) + 1);
                correctScoreText.setText(scoreString);
                answerButton5.setBackgroundResource(R.drawable.box_math_correct);
                answerButton5.setEnabled(false);
                questionMarkText.startAnimation(q_answer);
                questionMarkText.setText(correctAnswerText);
                popText.setTextColor(Color.WHITE);
                popText.setVisibility(View.VISIBLE);
                popText.setText(R.string.answer_correct);
                playSound(youSoSmartSound);
                popText.startAnimation(slide_in_animation);
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    @SuppressLint("SetTextI18n")
                    public void run() {
                        runOnUiThread(() -> {
                            if (questionCounterText.getText().toString().equals("10")) {
                                adView.loadAd(adRequest);
                                bottom.setVisibility(View.GONE);
                                rlay.setVisibility(View.GONE);
                                int roundNumber = Integer.parseInt(incorrectScoreText.getText().toString());
                                int score = Integer.parseInt(correctScoreText.getText().toString());
                                // The float divisor keeps the fraction until the int cast
                                // truncates it. With integer division, 7 / 10 would give 0 rather
                                // than the 70 this yields.
                                int percentage = (int) (((score - roundNumber) / 10f) * 100);
                                // Save the score
                                resultStore = new ScoreDatabase(math_q_expert_5.this);
                                resultStore.openWritable();
                                String user_name = "Expert";
                                String state_text = "Pass";
                                Calendar cal = Calendar.getInstance();
                                System.out.println("Current time => " + cal.getTime());
                                SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.US);
                                String game_date = df.format(cal.getTime());
                                int good_state_number = 0;

                                if (percentage >= 50 && roundNumber <= 10) {
                                    good_state_number = levelStep;
                                    playSound(correctSound);
                                    titleText.setText(R.string.Congratulation);
                                    finished.startAnimation(finished_animation);
                                    finished.setVisibility(View.VISIBLE);
                                    rlay_ended.setVisibility(View.VISIBLE);
                                    playHomeButton.setVisibility(View.VISIBLE);
                                    playHomeButton.startAnimation(slide_in_animation);
                                    playAgainButton.setVisibility(View.VISIBLE);
                                    playAgainButton.startAnimation(slide_in_animation);
                                    playNowButton.setVisibility(View.VISIBLE);
                                    playNowButton.startAnimation(slide_in_animation);
                                    percent_txt.setVisibility(View.VISIBLE);
                                    percent_txt.setText(Integer.toString(percentage) + "% You Passed!");
                                    resultStore.saveResult(user_name, score, roundNumber, game_date, percentage, state_text, levelStep, good_state_number);
                                    showInterstitialAfterDelay();
                                } else {
                                    state_text = "Fail";
                                    playSound(ohMyGodSound);
                                    titleText.setVisibility(View.GONE);
                                    finished.setVisibility(View.VISIBLE);
                                    finished.setBackgroundResource(R.drawable.failed_step);
                                    finished.startAnimation(finished_animation);
                                    rlay_ended.setVisibility(View.VISIBLE);
                                    playHomeButton.setVisibility(View.VISIBLE);
                                    playHomeButton.startAnimation(slide_in_animation);
                                    playAgainButton.setVisibility(View.VISIBLE);
                                    playAgainButton.startAnimation(slide_in_animation);
                                    percent_txt.setVisibility(View.VISIBLE);
                                    percent_txt.setTextColor(Color.RED);
                                    percent_txt.setText("Wrong " + Integer.toString(roundNumber) + " Times. You Failed!");
                                    resultStore.saveResult(user_name, score, roundNumber, game_date, percentage, state_text, levelStep, good_state_number);
                                    showInterstitialAfterDelay();
                                }
                                resultStore.close();
                            } else {
                                // Next question
                                Intent tryAgain = getIntent();
                                finish(); //Kill the activity from running in the background
                                //Remember the score and number of clicks
                                String currentScore = correctScoreText.getText().toString();
                                String scoreIncorrect = incorrectScoreText.getText().toString();
                                String round = questionCounterText.getText().toString();
                                int i_round = Integer.parseInt(round);
                                int i_score = Integer.parseInt(currentScore);
                                int i_incorrect = Integer.parseInt(scoreIncorrect);
                                Bundle bundle = new Bundle();
                                bundle.putInt("score", i_score);
                                bundle.putInt("scoreIncorrect", i_incorrect);
                                bundle.putInt("round", i_round + 1);
                                tryAgain.putExtras(bundle);
                                startActivity(tryAgain); //Start the activity again

                            }
                        });
                        timer.cancel();
                    }
                }, 1200);
            } else {
                popText.setTextColor(Color.RED);
                popText.setVisibility(View.VISIBLE);
                popText.setText(R.string.Wrong);
                popText.startAnimation(slide_in_animation);
                playSound(failSound);
                answerButton5.setTextColor(Color.parseColor("#FFFFFF"));
                answerButton5.setBackgroundResource(R.drawable.box_math_incorrect);
                answerButton5.setEnabled(false);
                String residualScore = Integer.toString(Integer.parseInt(incorrectScoreText.getText().toString()) + 1);
                incorrectScoreText.setText(residualScore);
            }
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(() -> {
                        popText.startAnimation(slide_out_animation);
                        popText.setVisibility(View.GONE);
                    });
                    timer.cancel();
                }
            }, 1300);
        });

        // Opens the level-selection screen by class name with the same CLEAR_TOP and NEW_TASK
        // flags as the back menu's buttons.
        playHomeButton.setOnClickListener(arg0 -> {
            Intent intent = new Intent();
            intent.setClassName("com.garlato.kidsmath2", "com.garlato.kidsmath2.math_level_selection_q_expert");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        });

        // Restarts this class from the first question with both counters at zero.
        playAgainButton.setOnClickListener(arg0 -> {
            Intent intent = new Intent();
            // getClass().getName() names the running class; round 1 and zero counts are what the
            // new instance's onCreate puts into the labels.
            intent.setClassName("com.garlato.kidsmath2", getClass().getName());
            Bundle bundle = new Bundle();
            bundle.putInt("score", 0);
            bundle.putInt("scoreIncorrect", 0);
            bundle.putInt("round", 1);
            intent.putExtras(bundle);
            startActivity(intent);
        });

        // Opens the next level at its first question with both counters at zero.
        playNowButton.setOnClickListener(arg0 -> {
            Intent intent = new Intent();
            // nextLevel holds a full class name under the same package name given as the first
            // argument.
            intent.setClassName("com.garlato.kidsmath2", nextLevel);
            Bundle bundle = new Bundle();
            bundle.putInt("score", 0);
            bundle.putInt("scoreIncorrect", 0);
            bundle.putInt("round", 1);
            intent.putExtras(bundle);
            startActivity(intent);
        });

    }

    /**
     * The banner is destroyed before super.onDestroy, and then Chartboost is told the activity is
     * gone. Each question restart runs this for the instance that finished.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
        Chartboost.onDestroy(this);
    }

    /**
     * adView.pause comes before super.onPause and adView.resume after super.onResume, so the
     * banner runs only while the activity is in the foreground.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
        Chartboost.onPause(this);
    }

    @Override
    public void onResume() {
        // hideSystemUi runs again because coming back from another app or an ad can bring the bars
        // back.
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        Chartboost.onResume(this);
        hideSystemUi();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Chartboost receives onStart and onStop along with the other lifecycle calls so it can
        // follow this activity's state.
        Chartboost.onStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Chartboost.onStop(this);
    }
    /**
     * Focus comes back when dialogs and ads close. Hiding the bars again here restores full screen
     * after a swipe or another window brought them back under SYSTEM_UI_FLAG_IMMERSIVE.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        hideSystemUi();
    }
}
