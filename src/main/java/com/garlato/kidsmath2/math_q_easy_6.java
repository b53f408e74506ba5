/*
 * Runs one question of an easy addition quiz. Each creation draws two operands from 0 to 19 and
 * offers their sum among five neighbouring values in shuffled boxes. Taps update on-screen
 * counters. A correct tap waits 1200 ms and then does one of two things. Usually it relaunches
 * this same activity, with the counters and round+1 in its extras. When the round label reads 10,
 * it instead scores the game, saves it through ScoreDatabase and shows a pass or fail panel.
 * finishRound then shows an AdMob interstitial or a promotion dialog, and hideGameEnd re-enables
 * the end buttons. Timer tasks post all view work back with runOnUiThread.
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
 * Each instance is a single question. The game's state between questions travels only in the
 * intent extras score, scoreIncorrect and round, which onCreate reads and the round transition
 * writes back.
 */
public class math_q_easy_6 extends Activity {

    /**
     * Static, so one generator serves every instance of this activity. The instance initializer
     * draws from it each time a new question activity is constructed.
     */
    private static Random randomFirst = new Random();
    /**
     * The second operand's generator, shared across instances in the same way as the first.
     */
    private static Random randomSecond = new Random();
    /**
     * The operands for this question. The instance initializer fixes them before onCreate runs,
     * each in 0..19, and onCreate builds every answer from them.
     */
    private int firstOperand = 0;
    private int secondOperand = 0;
    /**
     * End-of-game buttons. playHome goes to the easy chapter selection, playAgain replays this
     * level from round 1 and playNow opens nextLevel. They stay hidden until the tenth round's
     * result panel appears.
     */
    private ImageView playHome, playAgain, playNow;
    /**
     * The counts and round number as received in the launch extras. Taps never change these
     * fields; taps update the counter TextViews instead.
     */
    int score, scoreIncorrect, round;
    /**
     * scoreCorrectText, scoreIncorrectText and questionText double as the live game state. Every
     * check parses their text back into ints, so they must always hold plain decimal numbers, or
     * Integer.parseInt throws NumberFormatException.
     */
    TextView scoreLabelOne, scoreCorrectText, scoreLabelTwo, scoreIncorrectText, levelText, levelQuestionText,
            questionText, questionTotalText, titleText, number1Text, number2Text;
    /**
     * The player for the sound now playing. playSound releases it before creating the next one,
     * and the completion listener frees it when the clip ends.
     */
    MediaPlayer soundPlayer = null;
    String number1Value, number2Value;
    /**
     * sum is the right answer; the other four choices are sum-1, sum+1, sum+2 and sum-2. With
     * operands in 0..19 the choices range from -2 to 40. Example: operands 7 and 5 give 12, with
     * 11, 13, 14 and 10 as the wrong choices.
     */
    int number1, number2, sum, sumMinusOne, sumPlusOne, sumPlusTwo, sumMinusTwo;
    /**
     * The text forms of the five choices. Every check compares correctAnswer with a box's source
     * string using equals, so the match is on text produced by the same Integer.toString.
     */
    String correctAnswer, answerMinusOne, answerPlusOne, answerPlusTwo, answerMinusTwo;


    /**
     * Slide animations created once in onCreate and shared by the answer boxes, the pop text and
     * the end buttons.
     */
    private Animation inAnimation;
    private Animation outAnimation;
    /**
     * The banner. Its load is requested only when the tenth round ends. Its listener replaces it
     * with the promotion button if loading fails.
     */
    private AdView adView;
    /**
     * The full-screen ad. setUpInterstitialAd builds it when the activity is created, and
     * finishRound shows it only if its load has already completed.
     */
    private InterstitialAd interstitialAd;
    /**
     * Opened, written and closed inside the final round's result step, so no connection is held
     * across questions.
     */
    private ScoreDatabase resultStore;
    /**
     * The five choice boxes. Each box is disabled after any tap, right or wrong, so one box can
     * never be counted twice.
     */
    private Button answerButton1, answerButton2, answerButton3, answerButton4, answerButton5;
    /**
     * The banner request, built in onCreate and sent by whichever box handler finishes the tenth
     * round.
     */
    AdRequest adRequest;
    /**
     * The store link shown in the banner's place when the banner fails to load.
     */
    Button wordPuzzleAdsButton;

    /**
     * The step this level's results are saved at, and the screen its play now button opens.
     */
    int levelStep = 6;
    String nextLevel = "com.garlato.kidsmath2.math_q_easy_7";

    {
        // Runs on every construction, before onCreate, so each relaunch for the next round shows a
        // new pair. nextInt(20) returns 0 to 19 inclusive, so the sum is between 0 and 38.
        firstOperand = randomFirst.nextInt(20);
        secondOperand = randomSecond.nextInt(20);
    }



    /**
     * Keys passed to playSound, which compares them by value. A key that matches none of them
     * plays the same clip as the praise messages.
     */
    String correctMessage = "Correct!";
    String failMessage = "Fail!";
    String ohMyGodMessage = "OhMyGod!";
    String wellDoneMessage = "WellDone!";
    String youSoGoodMessage = "YouSoGood!";
    String youSoSmartMessage = "YouSoSmart!";
    String timeUpMessage = "TimeUp!";

    /**
     * When a Chartboost interstitial closes, this does what the AdMob onAdClosed handler does. It
     * requests a fresh AdMob interstitial and hides the end overlay 1501 ms later. onCreate
     * registers it through the static Chartboost.setDelegate call.
     */
    public ChartboostDelegate chartboostDelegate = new ChartboostDelegate() {

        @Override
        public void didCloseInterstitial(String location) {

            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            // Reloading here means a later finishRound in this activity can find an ad ready.
            interstitialAd.loadAd(adRequest);

            // java.util.Timer runs its task on a background thread, so the view change is posted
            // with runOnUiThread. Cancelling the timer inside its own task lets its thread end
            // after the single run.
            Timer timer = new Timer();
            timer.schedule(new TimerTask(){
                @Override
                public void run() {
                    runOnUiThread(() -> hideGameEnd());
                    timer.cancel();
                }
            }, 1501);
        }
    };



    /**
     * Hides the status and navigation bars and lays the content out behind them. Plain IMMERSIVE,
     * not the sticky variant, lets a swipe bring the bars back and clear these flags. That is why
     * onResume and onWindowFocusChanged call this method again.
     */
    private void hideSystemUi() {
        View decorView = this.getWindow().getDecorView();
        decorView.setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
                | android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | android.view.View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    /*
     * Show the full screen win/lose overlay when the correct and incorrect scores add up to nine.
     */
    public void showGameEnd(){
        RelativeLayout full_screen_win_lose = findViewById(R.id.fullScreen_Win_Lose);
        ImageView flower = findViewById(R.id.flower_rotate);
        Animation rotate = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.splash_screen_rotate);

        // Uses the counts from the launch extras, not the on-screen counters updated by taps. The
        // overlay appears only when those add up to exactly 9, for example 6 right and 3 wrong.
        // For any other total nothing changes, and the end buttons keep whatever enabled state
        // they had.
        int total = score + scoreIncorrect;

        if (total == 9) {
            full_screen_win_lose.setVisibility(View.VISIBLE);

            flower.startAnimation(rotate);

            // The buttons stay disabled while the overlay covers the screen; only hideGameEnd
            // enables them again.
            playHome.setEnabled(false);
            playAgain.setEnabled(false);
            playNow.setEnabled(false);
        }
    }

    /**
     * Maps a message key to a raw clip and plays it. The previous player is released first, so a
     * tap during a clip replaces it instead of keeping two players alive.
     */
    protected void playSound(String SoundType){

        if (soundPlayer != null){
            soundPlayer.release();
        }

        // Objects.equals also returns false on a null key, so a null key falls through to the last
        // branch rather than throwing.
        if (Objects.equals(SoundType, correctMessage)) {
            soundPlayer = MediaPlayer.create(this, R.raw.win_sound);
        } else if (Objects.equals(SoundType, failMessage)) {
            soundPlayer = MediaPlayer.create(this, R.raw.fail_buzzer);
        } else if (Objects.equals(SoundType, ohMyGodMessage)) {
            soundPlayer = MediaPlayer.create(this, R.raw.ohmygod);
        } else if (Objects.equals(SoundType, wellDoneMessage) || (Objects.equals(SoundType, youSoGoodMessage) || (Objects.equals(SoundType, youSoSmartMessage)))) {
            soundPlayer = MediaPlayer.create(this, R.raw.yousogood);
        } else if (Objects.equals(SoundType, timeUpMessage)) {
            soundPlayer = MediaPlayer.create(this, R.raw.time_up);
        } else {
            soundPlayer = MediaPlayer.create(this, R.raw.yousogood);
        }

        soundPlayer.start();

        // The lambda frees the player once its clip finishes.
        soundPlayer.setOnCompletionListener(mp -> soundPlayer.release());

    }
    
    /**
     * Undoes showGameEnd: it hides the overlay, stops the flower's rotation and re-enables the
     * three end buttons. It is called directly when no interstitial is ready, and from the ad
     * close, failure and leave-application callbacks. On each of those paths the buttons therefore
     * end up usable.
     */
    public void hideGameEnd() {
        RelativeLayout full_screen_win_lose = findViewById(R.id.fullScreen_Win_Lose);
        ImageView flower = findViewById(R.id.flower_rotate);
        Animation rotate = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.splash_screen_rotate);

        full_screen_win_lose.setVisibility(View.INVISIBLE);
        flower.clearAnimation();

        playHome.setEnabled(true);
        playAgain.setEnabled(true);
        playNow.setEnabled(true);
    }

    /**
     * Creates the AdMob interstitial and starts loading it when the activity is created, so it may
     * already be loaded when finishRound checks isLoaded. Requests from the two listed test
     * devices receive test ads.
     */
    public void setUpInterstitialAd(){

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("B629B4A7736E603C512709C6F7B97418")
                .build();
        interstitialAd.loadAd(adRequest);
        // The callbacks either only log or also hide the end overlay, where the player has to get
        // the end buttons back.
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdOpened() {
                Log.i("Ads", "onAdOpened");
            }

            @Override
            public void onAdLoaded() {
                Log.i("Ads", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.i("Ads", "onAdFailedToLoad");
                // A failed load also clears the overlay, so the end buttons are not left disabled.
                hideGameEnd();
            }

            @Override
            public void onAdClosed() {
                // The reload builds a fresh request that lists no test devices.
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                interstitialAd.loadAd(adRequest);

                // Hides the overlay 1501 ms after the ad closes, the same delay finishRound waits
                // before showing it.
                Timer timer = new Timer();
                timer.schedule(new TimerTask(){
                    @Override
                    public void run() {
                        runOnUiThread(() -> hideGameEnd());
                        timer.cancel();
                    }
                }, 1501);
            }

            @Override
            public void onAdLeftApplication() {
                Log.i("Ads", "onAdLeftApplication");
                // Leaving the app through the ad also restores the end buttons, so they work when
                // the player returns.
                hideGameEnd();
            }
        });
    }


    /**
     * Handles a tap on the first box. answerList maps box positions to indexes into answers, so
     * box 1 shows and is judged by answers[answerList.get(0)]. A correct tap counts a point, marks
     * and disables the box and reveals the sum in qmark; 1200 ms later the round moves on. A wrong
     * tap counts a miss and disables only this box, so the player may try another.
     */
    final void checkFirstAnswer(final String[] answers, ArrayList answerList, final TextView qmark,
                                final Animation animation, final TextView pop_txt,
                                final RelativeLayout first_layout,
                                final RelativeLayout second_layout,
                                final Button finished, final Animation bounce,
                                final RelativeLayout more_options, final TextView percent, final View line) {


        // Both strings come from Integer.toString of the same kind of ints, so a text comparison
        // matches exactly when the numbers are equal.
        if (correctAnswer.equals(answers[(int) answerList.get(0)])) {

            playSound(youSoSmartMessage);
            // The counter TextView is the score store: parse it, add one and write it back.
            int correct = Integer.parseInt(scoreCorrectText.getText().toString());
            correct++;
            scoreCorrectText.setText(Integer.toString(correct));
            answerButton1.setBackgroundResource(R.drawable.box_math_correct);
            answerButton1.setEnabled(false);
            qmark.startAnimation(animation);
            qmark.setText(correctAnswer);

            pop_txt.setTextColor(Color.WHITE);
            pop_txt.setVisibility(View.VISIBLE);
            pop_txt.setText(R.string.answer_correct);
            pop_txt.startAnimation(inAnimation);


            // The 1200 ms delay lets the correct feedback and sound play before the screen is
            // replaced or turned into the result panel.
            Timer timer = new Timer();
            timer.schedule(new TimerTask(){
                @SuppressLint("SetTextI18n")
                @Override
                public void run() {
                    runOnUiThread(() -> {
                        // questionText holds the round passed in the extras, and round 10 is the
                        // last. Any other value takes the else branch, which launches the next
                        // question with round+1.
                        if (questionText.getText().toString().equals("10")) {
                            adView.loadAd(adRequest);
                            first_layout.setVisibility(View.GONE);
                            second_layout.setVisibility(View.GONE);

                            int wrongScore = Integer.parseInt(scoreIncorrectText.getText().toString());
                            int rightScore = Integer.parseInt(scoreCorrectText.getText().toString());
                            // Each miss cancels one hit, and the result is scaled to a percentage
                            // of 10 questions. Example: 8 right and 2 wrong give (8-2)/10*100 =
                            // 60, a pass. 7 right and 3 wrong give 40, a fail. 10 right and 5
                            // wrong give exactly 50, a pass. The float cast avoids integer
                            // division, and the int cast truncates.
                            int totalScore = (int) (((rightScore - wrongScore) / (float) 10) * 100);

                            // Created per save and opened before the write; it is closed after
                            // finishRound has been scheduled.
                            resultStore = new ScoreDatabase(math_q_easy_6.this);
                            resultStore.open();

                            String results;
                            int finishGame;


                            Calendar c = Calendar.getInstance();
                            System.out.println("Current time => " + c.getTime());

                            // Locale.US keeps the month abbreviation in English whatever the
                            // device language. The pattern gives the day, a short month name, the
                            // year and a 24-hour time.
                            SimpleDateFormat df = new SimpleDateFormat(
                                    "dd-MMM-yyyy HH:mm", Locale.US);
                            String formattedDate = df.format(c.getTime());

                            // Both conditions must hold: a percentage of at least 50 as computed
                            // above and no more than 10 wrong taps.
                            if ((totalScore >= 50) && (wrongScore <= 10)) {
                                results = "Pass";
                                // finishGame is the level's step on a pass and 0 on a fail. It is
                                // saved next to the step in saveResult.
                                finishGame = levelStep;

                                playSound(correctMessage);

                                titleText.setText(R.string.Congratulation);

                                finished.startAnimation(bounce);
                                finished.setVisibility(View.VISIBLE);

                                more_options.setVisibility(View.VISIBLE);

                                playHome.setVisibility(View.VISIBLE);
                                playHome.startAnimation(inAnimation);

                                playAgain.setVisibility(View.VISIBLE);
                                playAgain.startAnimation(inAnimation);

                                playNow.setVisibility(View.VISIBLE);
                                playNow.startAnimation(inAnimation);

                                percent.setVisibility(View.VISIBLE);
                                percent.setText(Integer.toString(totalScore) + "% You Passed!");


                            } else {
                                results = "Fail";
                                finishGame = 0;

                                playSound(ohMyGodMessage);

                                // On a fail the title is hidden instead of set, the finish badge
                                // gets the failed drawable and playNow stays hidden. Only home and
                                // replay are offered.
                                titleText.setVisibility(View.GONE);

                                finished.setVisibility(View.VISIBLE);
                                finished.setBackgroundResource(R.drawable.failed_step);
                                finished.startAnimation(bounce);

                                more_options.setVisibility(View.VISIBLE);

                                playHome.setVisibility(View.VISIBLE);
                                playHome.startAnimation(inAnimation);

                                playAgain.setVisibility(View.VISIBLE);
                                playAgain.startAnimation(inAnimation);

                                percent.setVisibility(View.VISIBLE);
                                percent.setTextColor(Color.RED);
                                percent.setText("Wrong " + Integer.toString(wrongScore) + " Times. You Failed!");

                            }

                            // Saves the difficulty label Easy, the raw counts, the date text, the
                            // percentage, Pass or Fail, the level step and the finish step chosen
                            // above.
                            resultStore.saveResult("Easy", rightScore, wrongScore, formattedDate, totalScore, results, levelStep, finishGame);
                            // Disables the end buttons now and shows the ad or the dialog 1501 ms
                            // later. Closing the database right after this only affects the save
                            // already made.
                            finishRound();
                            resultStore.close();
                        } else {
                            // Relaunches this activity from its own intent, with the counters and
                            // the next round replacing its extras. finish only schedules this
                            // activity's teardown, so the startActivity below still launches the
                            // next question. The new instance draws fresh operands in its
                            // initializer.
                            Intent i = getIntent();

                            finish();


                            String first_result = scoreCorrectText.getText().toString();
                            String second_result = scoreIncorrectText.getText().toString();
                            String third_result = questionText.getText().toString();

                            int a = Integer.parseInt(first_result);
                            int b = Integer.parseInt(second_result);
                            int c = Integer.parseInt(third_result);

                            Bundle extras = new Bundle();
                            extras.putInt("score", a);
                            extras.putInt("scoreIncorrect", b);
                            // Example: round 3 launches round 4, and round 9 launches round 10,
                            // where the next correct tap takes the results branch instead.
                            extras.putInt("round", c + 1);

                            i.putExtras(extras);

                            startActivity(i);
                        }
                    });
                    timer.cancel();
                }
            }, 1200);
        } else {

            // A wrong tap shows red feedback and plays the fail sound; the round does not advance.
            pop_txt.setTextColor(Color.RED);
            pop_txt.setVisibility(View.VISIBLE);
            pop_txt.setText(R.string.Wrong);
            pop_txt.startAnimation(inAnimation);

            playSound(failMessage);
            answerButton1.setTextColor(Color.parseColor("#FFFFFF"));
            answerButton1.setBackgroundResource(R.drawable.box_math_incorrect);
            // Disabling the box stops the same wrong answer from being counted again.
            answerButton1.setEnabled(false);
            int incorrect = Integer.parseInt(scoreIncorrectText.getText().toString());
            incorrect++;
            scoreIncorrectText.setText(Integer.toString(incorrect));

        }

                /*
                 * Here we need to handler to put a delay on animation so they won't just vanished
                 * in the blink of an eye.
                 */
        Timer timer = new Timer();
        // Runs after both outcomes. After a correct tap it fires 100 ms after the round transition
        // timer.
        timer.schedule(new TimerTask(){
            @Override
            public void run() {
                runOnUiThread(() -> {
                    pop_txt.startAnimation(outAnimation);
                    pop_txt.setVisibility(View.GONE);

                });
                timer.cancel();
            }
        }, 1300);

    }

    /**
     * The same flow as checkFirstAnswer for the second box: it reads answers[answerList.get(1)]
     * and marks answerButton2. The scoring, save and relaunch steps match it line for line. A
     * change to any of them normally has to be repeated in all five box handlers to keep the boxes
     * consistent.
     */
    final void checkSecondAnswer(final String[] answers, ArrayList answerList, final TextView qmark,
                                 final Animation animation, final TextView pop_txt,
                                 final RelativeLayout first_layout,
                                 final RelativeLayout second_layout,
                                 final Button finished, final Animation bounce,
                                 final RelativeLayout more_options, final TextView percent, final View line) {


        // Index 1 of the shuffle is the answer shown on box 2 by onCreate.
        if (correctAnswer.equals(answers[(int) answerList.get(1)])) {

            playSound(youSoSmartMessage);
            int correct = Integer.parseInt(scoreCorrectText.getText().toString());
            correct++;
            scoreCorrectText.setText(Integer.toString(correct));
            answerButton2.setBackgroundResource(R.drawable.box_math_correct);
            answerButton2.setEnabled(false);
            qmark.startAnimation(animation);
            qmark.setText(correctAnswer);

            pop_txt.setTextColor(Color.WHITE);
            pop_txt.setVisibility(View.VISIBLE);
            pop_txt.setText(R.string.answer_correct);
            pop_txt.startAnimation(inAnimation);


            Timer timer = new Timer();
            timer.schedule(new TimerTask(){
                @SuppressLint("SetTextI18n")
                @Override
                public void run() {
                    runOnUiThread(() -> {
                        // The tenth round ends the game; any earlier round relaunches with the
                        // next round number.
                        if (questionText.getText().toString().equals("10")) {
                            adView.loadAd(adRequest);

                            first_layout.setVisibility(View.GONE);
                            second_layout.setVisibility(View.GONE);

                            int wrongScore = Integer.parseInt(scoreIncorrectText.getText().toString());
                            int rightScore = Integer.parseInt(scoreCorrectText.getText().toString());
                            // The same percentage as in checkFirstAnswer. Example: 6 right and 0
                            // wrong give 60.
                            int totalScore = (int) (((rightScore - wrongScore) / (float) 10) * 100);

                            resultStore = new ScoreDatabase(math_q_easy_6.this);
                            resultStore.open();

                            String results;
                            int finishGame;


                            Calendar c = Calendar.getInstance();
                            System.out.println("Current time => " + c.getTime());

                            SimpleDateFormat df = new SimpleDateFormat(
                                    "dd-MMM-yyyy HH:mm", Locale.US);
                            String formattedDate = df.format(c.getTime());

                            // Pass needs at least 50 percent and at most 10 wrong taps; anything
                            // else takes the fail branch, which records finish step 0.
                            if ((totalScore >= 50) && (wrongScore <= 10)) {
                                results = "Pass";
                                finishGame = levelStep;

                                playSound(correctMessage);

                                titleText.setText(R.string.Congratulation);

                                finished.startAnimation(bounce);
                                finished.setVisibility(View.VISIBLE);

                                more_options.setVisibility(View.VISIBLE);

                                playHome.setVisibility(View.VISIBLE);
                                playHome.startAnimation(inAnimation);

                                playAgain.setVisibility(View.VISIBLE);
                                playAgain.startAnimation(inAnimation);

                                playNow.setVisibility(View.VISIBLE);
                                playNow.startAnimation(inAnimation);

                                percent.setVisibility(View.VISIBLE);
                                percent.setText(Integer.toString(totalScore) + "% You Passed!");


                            } else {
                                results = "Fail";
                                finishGame = 0;

                                playSound(ohMyGodMessage);

                                titleText.setVisibility(View.GONE);

                                finished.setVisibility(View.VISIBLE);
                                finished.setBackgroundResource(R.drawable.failed_step);
                                finished.startAnimation(bounce);

                                more_options.setVisibility(View.VISIBLE);

                                playHome.setVisibility(View.VISIBLE);
                                playHome.startAnimation(inAnimation);

                                playAgain.setVisibility(View.VISIBLE);
                                playAgain.startAnimation(inAnimation);

                                percent.setVisibility(View.VISIBLE);
                                percent.setTextColor(Color.RED);
                                percent.setText("Wrong " + Integer.toString(wrongScore) + " Times. You Failed!");

                            }

                            // The save happens in both outcomes; only results and finishGame
                            // differ between them.
                            resultStore.saveResult("Easy", rightScore, wrongScore, formattedDate, totalScore, results, levelStep, finishGame);
                            finishRound();
                            resultStore.close();
                        }  else {
                            // The relaunch reuses this activity's intent, so the same class and
                            // the same level come back with updated extras.
                            Intent i = getIntent();

                            finish();


                            String first_result = scoreCorrectText.getText().toString();
                            String second_result = scoreIncorrectText.getText().toString();
                            String third_result = questionText.getText().toString();

                            int a = Integer.parseInt(first_result);
                            int b = Integer.parseInt(second_result);
                            int c = Integer.parseInt(third_result);

                            Bundle extras = new Bundle();
                            extras.putInt("score", a);
                            extras.putInt("scoreIncorrect", b);
                            extras.putInt("round", c + 1);

                            i.putExtras(extras);

                            startActivity(i);
                        }
                    });
                    timer.cancel();
                }
            }, 1200);
        } else {

            pop_txt.setTextColor(Color.RED);
            pop_txt.setVisibility(View.VISIBLE);
            pop_txt.setText(R.string.Wrong);
            pop_txt.startAnimation(inAnimation);

            // A miss on box 2 leaves the other boxes enabled for further tries.
            playSound(failMessage);
            answerButton2.setTextColor(Color.parseColor("#FFFFFF"));
            answerButton2.setBackgroundResource(R.drawable.box_math_incorrect);
            answerButton2.setEnabled(false);
            int incorrect = Integer.parseInt(scoreIncorrectText.getText().toString());
            incorrect++;
            scoreIncorrectText.setText(Integer.toString(incorrect));

        }

                /*
                 * Here we need to handler to put a delay on animation so they won't just vanished
                 * in the blink of an eye.
                 */
        Timer timer = new Timer();
        // Slides the pop text out 1300 ms after the tap, whatever the outcome.
        timer.schedule(new TimerTask(){
            @Override
            public void run() {
                runOnUiThread(() -> {
                    pop_txt.startAnimation(outAnimation);
                    pop_txt.setVisibility(View.GONE);

                });
                timer.cancel();
            }
        }, 1300);

    }

    /**
     * The same flow as checkFirstAnswer for the third box, judged by answers[answerList.get(2)]
     * and marking answerButton3.
     */
    final void checkThirdAnswer(final String[] answers, ArrayList answerList, final TextView qmark,
                                final Animation animation, final TextView pop_txt,
                                final RelativeLayout first_layout,
                                final RelativeLayout second_layout,
                                final Button finished, final Animation bounce,
                                final RelativeLayout more_options, final TextView percent, final View line) {


        // Box 3 shows answers[answerList.get(2)], so this comparison matches exactly what the
        // player saw.
        if (correctAnswer.equals(answers[(int) answerList.get(2)])) {

            playSound(youSoSmartMessage);
            int correct = Integer.parseInt(scoreCorrectText.getText().toString());
            correct++;
            scoreCorrectText.setText(Integer.toString(correct));
            answerButton3.setBackgroundResource(R.drawable.box_math_correct);
            answerButton3.setEnabled(false);
            qmark.startAnimation(animation);
            qmark.setText(correctAnswer);

            pop_txt.setTextColor(Color.WHITE);
            pop_txt.setVisibility(View.VISIBLE);
            pop_txt.setText(R.string.answer_correct);
            pop_txt.startAnimation(inAnimation);


            Timer timer = new Timer();
            timer.schedule(new TimerTask(){
                @SuppressLint("SetTextI18n")
                @Override
                public void run() {
                    runOnUiThread(() -> {
                                // The round label is compared as text, so it must read exactly 10
                                // to end the game.
                                if (questionText.getText().toString().equals("10")) {
                                    adView.loadAd(adRequest);
                                    first_layout.setVisibility(View.GONE);
                                    second_layout.setVisibility(View.GONE);

                                    int wrongScore = Integer.parseInt(scoreIncorrectText.getText().toString());
                                    int rightScore = Integer.parseInt(scoreCorrectText.getText().toString());
                                    // Example: 5 right and 5 wrong give 0 percent. More wrong than
                                    // right gives a negative value, which still fails.
                                    int totalScore = (int) (((rightScore - wrongScore) / (float) 10) * 100);

                                    resultStore = new ScoreDatabase(math_q_easy_6.this);
                                    resultStore.open();

                                    String results;
                                    int finishGame;


                                    Calendar c = Calendar.getInstance();
                                    System.out.println("Current time => " + c.getTime());

                                    SimpleDateFormat df = new SimpleDateFormat(
                                            "dd-MMM-yyyy HH:mm", Locale.US);
                                    String formattedDate = df.format(c.getTime());

                                    // Pass path: it records levelStep as the finish step and
                                    // offers playNow for the next level.
                                    if ((totalScore >= 50) && (wrongScore <= 10)) {
                                        results = "Pass";
                                        finishGame = levelStep;

                                        playSound(correctMessage);

                                        titleText.setText(R.string.Congratulation);

                                        finished.startAnimation(bounce);
                                        finished.setVisibility(View.VISIBLE);

                                        more_options.setVisibility(View.VISIBLE);

                                        playHome.setVisibility(View.VISIBLE);
                                        playHome.startAnimation(inAnimation);

                                        playAgain.setVisibility(View.VISIBLE);
                                        playAgain.startAnimation(inAnimation);

                                        playNow.setVisibility(View.VISIBLE);
                                        playNow.startAnimation(inAnimation);

                                        percent.setVisibility(View.VISIBLE);
                                        percent.setText(Integer.toString(totalScore) + "% You Passed!");


                                    } else {
                                        results = "Fail";
                                        finishGame = 0;

                                        playSound(ohMyGodMessage);

                                        titleText.setVisibility(View.GONE);

                                        finished.setVisibility(View.VISIBLE);
                                        finished.setBackgroundResource(R.drawable.failed_step);
                                        finished.startAnimation(bounce);

                                        more_options.setVisibility(View.VISIBLE);

                                        playHome.setVisibility(View.VISIBLE);
                                        playHome.startAnimation(inAnimation);

                                        playAgain.setVisibility(View.VISIBLE);
                                        playAgain.startAnimation(inAnimation);

                                        percent.setVisibility(View.VISIBLE);
                                        percent.setTextColor(Color.RED);
                                        percent.setText("Wrong " + Integer.toString(wrongScore) + " Times. You Failed!");

                                    }

                                    // Records this game's result in ScoreDatabase before
                                    // finishRound starts the ad sequence.
                                    resultStore.saveResult("Easy", rightScore, wrongScore, formattedDate, totalScore, results, levelStep, finishGame);
                                    finishRound();
                                    resultStore.close();
                                } else {
                                    // Carries the current counters forward; an extra of round c+1
                                    // is read by the next instance's onCreate.
                                    Intent i = getIntent();

                                    finish();


                                    String first_result = scoreCorrectText.getText().toString();
                                    String second_result = scoreIncorrectText.getText().toString();
                                    String third_result = questionText.getText().toString();

                                    int a = Integer.parseInt(first_result);
                                    int b = Integer.parseInt(second_result);
                                    int c = Integer.parseInt(third_result);

                                    Bundle extras = new Bundle();
                                    extras.putInt("score", a);
                                    extras.putInt("scoreIncorrect", b);
                                    extras.putInt("round", c + 1);

                                    i.putExtras(extras);

                                    startActivity(i);
                                }
                            });
                    timer.cancel();
                }
            }, 1200);
        } else {

            pop_txt.setTextColor(Color.RED);
            pop_txt.setVisibility(View.VISIBLE);
            pop_txt.setText(R.string.Wrong);
            pop_txt.startAnimation(inAnimation);

            // Wrong tap on box 3: the miss counter goes up by one and the box is locked.
            playSound(failMessage);
            answerButton3.setTextColor(Color.parseColor("#FFFFFF"));
            answerButton3.setBackgroundResource(R.drawable.box_math_incorrect);

            answerButton3.setEnabled(false);
            int incorrect = Integer.parseInt(scoreIncorrectText.getText().toString());
            incorrect++;
            scoreIncorrectText.setText(Integer.toString(incorrect));

        }

                /*
                 * Here we need to handler to put a delay on animation so they won't just vanished
                 * in the blink of an eye.
                 */
        Timer timer = new Timer();
        // Slides the pop text out 1300 ms after the tap, so the feedback stays readable briefly.
        timer.schedule(new TimerTask(){
            @Override
            public void run() {
                runOnUiThread(() -> {
                    pop_txt.startAnimation(outAnimation);
                    pop_txt.setVisibility(View.GONE);

                });
                timer.cancel();
            }
        }, 1300);

    }

    /**
     * The same flow as checkFirstAnswer for the fourth box, judged by answers[answerList.get(3)]
     * and marking answerButton4.
     */
    final void checkFourthAnswer(final String[] answers, ArrayList answerList, final TextView qmark,
                                 final Animation animation, final TextView pop_txt,
                                 final RelativeLayout first_layout,
                                 final RelativeLayout second_layout,
                                 final Button finished, final Animation bounce,
                                 final RelativeLayout more_options, final TextView percent, final View line) {


        // Index 3 of the shuffle is the one that onCreate used for box 4's text.
        if (correctAnswer.equals(answers[(int) answerList.get(3)])) {

            playSound(youSoSmartMessage);
            int correct = Integer.parseInt(scoreCorrectText.getText().toString());
            correct++;
            scoreCorrectText.setText(Integer.toString(correct));
            answerButton4.setBackgroundResource(R.drawable.box_math_correct);
            answerButton4.setEnabled(false);
            qmark.startAnimation(animation);
            qmark.setText(correctAnswer);

            pop_txt.setTextColor(Color.WHITE);
            pop_txt.setVisibility(View.VISIBLE);
            pop_txt.setText(R.string.answer_correct);
            pop_txt.startAnimation(inAnimation);


            Timer timer = new Timer();
            timer.schedule(new TimerTask(){
                @SuppressLint("SetTextI18n")
                @Override
                public void run() {
                    runOnUiThread(() -> {
                                // Only round 10 scores and saves; earlier rounds relaunch this
                                // activity.
                                if (questionText.getText().toString().equals("10")) {
                                    adView.loadAd(adRequest);
                                    first_layout.setVisibility(View.GONE);
                                    second_layout.setVisibility(View.GONE);

                                    int wrongScore = Integer.parseInt(scoreIncorrectText.getText().toString());
                                    int rightScore = Integer.parseInt(scoreCorrectText.getText().toString());
                                    // Example: 9 right and 1 wrong give (9-1)/10*100 = 80.
                                    int totalScore = (int) (((rightScore - wrongScore) / (float) 10) * 100);

                                    resultStore = new ScoreDatabase(math_q_easy_6.this);
                                    resultStore.open();

                                    String results;
                                    int finishGame;


                                    Calendar c = Calendar.getInstance();
                                    System.out.println("Current time => " + c.getTime());

                                    SimpleDateFormat df = new SimpleDateFormat(
                                            "dd-MMM-yyyy HH:mm", Locale.US);
                                    String formattedDate = df.format(c.getTime());

                                    // At least 50 percent and at most 10 wrong taps are needed for
                                    // a pass.
                                    if ((totalScore >= 50) && (wrongScore <= 10)) {
                                        results = "Pass";
                                        finishGame = levelStep;

                                        playSound(correctMessage);

                                        titleText.setText(R.string.Congratulation);

                                        finished.startAnimation(bounce);
                                        finished.setVisibility(View.VISIBLE);

                                        more_options.setVisibility(View.VISIBLE);

                                        playHome.setVisibility(View.VISIBLE);
                                        playHome.startAnimation(inAnimation);

                                        playAgain.setVisibility(View.VISIBLE);
                                        playAgain.startAnimation(inAnimation);

                                        playNow.setVisibility(View.VISIBLE);
                                        playNow.startAnimation(inAnimation);

                                        percent.setVisibility(View.VISIBLE);
                                        percent.setText(Integer.toString(totalScore) + "% You Passed!");


                                    } else {
                                        results = "Fail";
                                        finishGame = 0;

                                        playSound(ohMyGodMessage);

                                        titleText.setVisibility(View.GONE);

                                        finished.setVisibility(View.VISIBLE);
                                        finished.setBackgroundResource(R.drawable.failed_step);
                                        finished.startAnimation(bounce);

                                        more_options.setVisibility(View.VISIBLE);

                                        playHome.setVisibility(View.VISIBLE);
                                        playHome.startAnimation(inAnimation);

                                        playAgain.setVisibility(View.VISIBLE);
                                        playAgain.startAnimation(inAnimation);

                                        percent.setVisibility(View.VISIBLE);
                                        percent.setTextColor(Color.RED);
                                        percent.setText("Wrong " + Integer.toString(wrongScore) + " Times. You Failed!");

                                    }

                                    // The game is saved under levelStep in both outcomes, with
                                    // finishGame set to levelStep or 0.
                                    resultStore.saveResult("Easy", rightScore, wrongScore, formattedDate, totalScore, results, levelStep, finishGame);
                                    finishRound();
                                    resultStore.close();
                                } else {
                                    // Passes the counters and round+1 forward as extras on this
                                    // activity's own intent.
                                    Intent i = getIntent();

                                    finish();


                                    String first_result = scoreCorrectText.getText().toString();
                                    String second_result = scoreIncorrectText.getText().toString();
                                    String third_result = questionText.getText().toString();

                                    int a = Integer.parseInt(first_result);
                                    int b = Integer.parseInt(second_result);
                                    int c = Integer.parseInt(third_result);

                                    Bundle extras = new Bundle();
                                    extras.putInt("score", a);
                                    extras.putInt("scoreIncorrect", b);
                                    extras.putInt("round", c + 1);

                                    i.putExtras(extras);

                                    startActivity(i);
                                }
                            });
                    timer.cancel();
                }
            }, 1200);
        } else {

            pop_txt.setTextColor(Color.RED);
            pop_txt.setVisibility(View.VISIBLE);
            pop_txt.setText(R.string.Wrong);
            pop_txt.startAnimation(inAnimation);

            // Fail sound and white text on the incorrect box background mark the miss.
            playSound(failMessage);
            answerButton4.setTextColor(Color.parseColor("#FFFFFF"));
            answerButton4.setBackgroundResource(R.drawable.box_math_incorrect);

            answerButton4.setEnabled(false);
            int incorrect = Integer.parseInt(scoreIncorrectText.getText().toString());
            incorrect++;
            scoreIncorrectText.setText(Integer.toString(incorrect));

        }

                /*
                 * Here we need to handler to put a delay on animation so they won't just vanished
                 * in the blink of an eye.
                 */
        Timer timer = new Timer();
        // Slides the pop text out 1300 ms after the tap.
        timer.schedule(new TimerTask(){
            @Override
            public void run() {
                runOnUiThread(() -> {
                    pop_txt.startAnimation(outAnimation);
                    pop_txt.setVisibility(View.GONE);

                });
                timer.cancel();
            }
        }, 1300);

    }

    /**
     * Ends the game after the result is saved. The end buttons are disabled at once. 1501 ms later
     * the overlay is shown if the launch counts total 9. Then the interstitial is shown if its
     * load has finished; otherwise the promotion dialog opens and the overlay is hidden
     * immediately. When the interstitial is shown, its close handler, or the Chartboost
     * delegate's, re-enables the buttons.
     */
    public void finishRound(){
        playHome.setEnabled(false);
        playAgain.setEnabled(false);
        playNow.setEnabled(false);


        Timer timer = new Timer();
        timer.schedule(new TimerTask(){
            @Override
            public void run() {
                runOnUiThread(() -> {

                    showGameEnd();
                    // isLoaded is false while a load is still pending or after it failed. Both
                    // cases take the dialog path.
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {

                        showWordPuzzleAdDialog();
                        hideGameEnd();
                    }


                });
                timer.cancel();
            }
        }, 1501);
    }

    /**
     * Shows a promotion dialog that cannot be cancelled by back or outside taps. It has an exit
     * button and a download button that opens a store page. It uses the same window flag sequence
     * as the back-button dialog so the screen stays immersive.
     */
    public void showWordPuzzleAdDialog() {
        Dialog wordPuzzleAdsPopUp = new Dialog(this);

        wordPuzzleAdsPopUp.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // FLAG_NOT_FOCUSABLE during show keeps the new window from taking focus, so the system
        // bars stay hidden when it appears. It is cleared right after show so the dialog can take
        // focus and input.
        Objects.requireNonNull(wordPuzzleAdsPopUp.getWindow())
                .setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        // KEEP_SCREEN_ON keeps the display awake while the dialog is up.
        Objects.requireNonNull(wordPuzzleAdsPopUp.getWindow())
                .addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The dialog is its own window, so it needs its own immersive flags; the activity's flags
        // do not reach it.
        wordPuzzleAdsPopUp.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);

        wordPuzzleAdsPopUp.setContentView(R.layout.pop_up_word_puzzle_ads);

        // A transparent window background lets only the layout's own drawing show.
        wordPuzzleAdsPopUp.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // Back presses and outside taps do not dismiss the dialog; one of its two buttons must be
        // used.
        wordPuzzleAdsPopUp.setCancelable(false);

        Button noTKS = wordPuzzleAdsPopUp.findViewById(R.id.exit_word_puzzle);

        noTKS.setOnClickListener(v -> {

            wordPuzzleAdsPopUp.dismiss();

        });

        Button downloadButton = wordPuzzleAdsPopUp.findViewById(R.id.download_word_puzzle);

        // Close the dialog and open the store page.
        downloadButton.setOnClickListener(v -> {
            wordPuzzleAdsPopUp.dismiss();
            // A market URI is handled by the Play Store app. If no app can handle it,
            // startActivity throws ActivityNotFoundException.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=kids.math.mathforkids"));
            startActivity(intent);
        });

        wordPuzzleAdsPopUp.show();
        wordPuzzleAdsPopUp.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Does not call super, so back never finishes this activity by itself. All navigation from
     * here goes through the dialog's buttons.
     */
    @Override
    public void onBackPressed() {

        final Dialog popupExit = new Dialog(this);

        popupExit.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The same focus sequence as the promotion dialog: not focusable while shown, cleared
        // after show.
        Objects.requireNonNull(popupExit.getWindow())
                .setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        Objects.requireNonNull(popupExit.getWindow())
                .addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        popupExit.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);

        popupExit.setContentView(R.layout.back_press_popup_animal);

        popupExit.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // Cannot be cancelled, so only the four buttons close this dialog.
        popupExit.setCancelable(false);

        Button home = popupExit.findViewById(R.id.home);
        Button level = popupExit.findViewById(R.id.level);
        Button chapter = popupExit.findViewById(R.id.chapter);

        /*
         * Show a dialog when user press the back button. It lets the user go to the main screen,
         * the level selection or the chapter selection, or close the dialog.
         */

        home.setOnClickListener(v -> {

            popupExit.dismiss();
            // CLEAR_TOP brings an existing MainActivity to the front and removes the activities
            // above it in its task. NEW_TASK is added as well. This question activity is not
            // finished explicitly here.
            Intent i = new Intent(getBaseContext(), MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);

        });

        level.setOnClickListener(v -> {

            popupExit.dismiss();
            // Goes to the math level selection with the same flags as the home button.
            Intent i = new Intent(getBaseContext(), math_level_selection.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);

        });

        chapter.setOnClickListener(v -> {

            popupExit.dismiss();
            // Goes to the easy chapter selection, the same screen playHome opens by class name.
            Intent i = new Intent(getBaseContext(), math_level_selection_q_easy.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);

        });



        Button b1 = popupExit.findViewById(R.id.exit);

        // if button is clicked, close the custom dialog.

        b1.setOnClickListener(v -> popupExit.dismiss());

        popupExit.show();
        popupExit.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

    }



    /*
     * mini game on create. This mini game will have 5 answers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Keeps the display on for the whole question screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The call is static, so each newly created question activity installs its delegate in
        // place of the previous one's.
        Chartboost.setDelegate(chartboostDelegate);
        
        // The layout must be set before any findViewById below.
        setContentView(R.layout.math_q_easy_6);

        hideSystemUi();

        wordPuzzleAdsButton = findViewById(R.id.wordPuzzleAds);

        wordPuzzleAdsButton.setVisibility(View.GONE);
        
        // Initialises the Mobile Ads SDK with the app ID before the banner and interstitial
        // requests.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        adView = findViewById(R.id.adView);
        // If the banner fails, it is destroyed and replaced by the store button, whose click
        // handler is attached only here. A later successful load hides the button and shows the
        // banner.
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(int errorCode) {
                adView.destroy();
                adView.setVisibility(View.GONE);
                wordPuzzleAdsButton.setVisibility(View.VISIBLE);

                wordPuzzleAdsButton.setOnClickListener(v -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=kids.math.mathforkids"));
                    startActivity(intent);
                });

            }

            @Override
            public void onAdLoaded() {
                wordPuzzleAdsButton.setVisibility(View.GONE);
                adView.setVisibility(View.VISIBLE);

            }
        });
        // Built once here and sent only when the tenth round ends, from whichever box handler
        // finishes it.
        adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("B629B4A7736E603C512709C6F7B97418")
                .build();

        // Each question activity creates and loads its own interstitial; only the tenth round's
        // instance reaches finishRound.
        setUpInterstitialAd();

        // Fonts are loaded from the assets folder by exact file name. createFromAsset throws if a
        // file is missing.
        Typeface impact = Typeface.createFromAsset(getAssets(), "fonts/impact.ttf");
        Typeface chiller = Typeface.createFromAsset(getAssets(), "fonts/CHILLER.TTF");
        Typeface triforce = Typeface.createFromAsset(getAssets(), "fonts/TRIFORCE.ttf");

        TextView qmark = findViewById(R.id.qmark);
        qmark.setText("?");

        // makeInAnimation(this, true) slides in from the left, and makeOutAnimation(this, true)
        // slides out to the right.
        inAnimation = AnimationUtils.makeInAnimation(this, true);
        outAnimation = AnimationUtils.makeOutAnimation(this, true);

        Animation grow = AnimationUtils.loadAnimation(this, R.anim.grow_from_bottom);
        Animation bounce = AnimationUtils.loadAnimation(this, R.anim.bounce);

        //Get the score value that was passed as an extra.
        Bundle extras = getIntent().getExtras();

        // The launch must carry score, scoreIncorrect and round. Bundle.getInt returns 0 for a
        // missing key. Assertions are normally off on Android, so a launch with no extras at all
        // throws NullPointerException at the next line.
        assert extras != null;
        score = extras.getInt("score");
        int correctScore = score;
        scoreIncorrect = extras.getInt("scoreIncorrect");
        // A new game starts at round 1, which playAgain and playNow both pass.
        round = extras.getInt("round");

        scoreLabelOne = findViewById(R.id.scoreText1);
        scoreLabelOne.setTypeface(impact);

        scoreCorrectText = findViewById(R.id.score_correct);
        scoreCorrectText.setTypeface(impact);

        // Seeds the correct counter from the extras. From here on the counter views, not the
        // fields, carry the score.
        String first_score = Integer.toString(correctScore);
        scoreCorrectText.setText(first_score);


        scoreLabelTwo = findViewById(R.id.scoreText2);
        scoreLabelTwo.setTypeface(impact);

        scoreIncorrectText = findViewById(R.id.score_incorrect);
        scoreIncorrectText.setTypeface(impact);

        String second_score = Integer.toString(scoreIncorrect);
        scoreIncorrectText.setText(second_score);

        levelQuestionText = findViewById(R.id.l_q);
        levelQuestionText.setTypeface(impact);

        questionText = findViewById(R.id.q);
        questionText.setTypeface(impact);

        // Seeds the round label, which the box handlers later compare with 10 as text.
        String third_score = Integer.toString(round);
        questionText.setText(third_score);

        questionTotalText = findViewById(R.id.q_t);
        questionTotalText.setTypeface(impact);


        titleText = findViewById(R.id.title_txt);
        titleText.setTypeface(triforce);
        
        levelText = findViewById(R.id.level_txt);
        levelText.setTypeface(impact);
        /*
         * pop text is the animation text that will run when user select a correct or wrong answer.
         */

        final TextView pop_txt = findViewById(R.id.pop_txt);
        pop_txt.setTypeface(chiller);
        
        final RelativeLayout finished_layout = findViewById(R.id.game_ended);
        // The result panel, end buttons, finish badge and percent text all stay hidden until the
        // tenth round's result.
        finished_layout.setVisibility(View.GONE);

        playHome = findViewById(R.id.play_home);
        playHome.setVisibility(View.GONE);

        playAgain = findViewById(R.id.play_again);
        playAgain.setVisibility(View.GONE);

        playNow = findViewById(R.id.play_now);
        playNow.setVisibility(View.GONE);

        final Button finish = findViewById(R.id.finished);
        finish.setVisibility(View.GONE);

        final TextView percent_txt = findViewById(R.id.percent);
        percent_txt.setTypeface(triforce);
        percent_txt.setVisibility(View.GONE);

        // Writes the operands to the views; they are parsed back below into the same ints the
        // initializer drew.
        number1Text = findViewById(R.id.number1);
        String first_number = Integer.toString(firstOperand);
        number1Text.setText(first_number);

        number2Text = findViewById(R.id.number2);
        String second_number = Integer.toString(secondOperand);
        number2Text.setText(second_number);

        number1Value = number1Text.getText().toString();
        number2Value = number2Text.getText().toString();

        number1 = Integer.parseInt(number1Value);
        number2 = Integer.parseInt(number2Value);
        // Example: 19+19 gives sum 38 with choices 36 to 40, and 0+0 gives 0 with -2, -1, 1 and 2.
        sum = number1 + number2;
        sumMinusOne = (number1 + number2) - 1;
        sumPlusOne = (number1 + number2) + 1;
        sumPlusTwo = (number1 + number2) + 2;
        sumMinusTwo = (number1 + number2) - 2;

        correctAnswer = Integer.toString(sum);
        answerMinusOne = Integer.toString(sumMinusOne);
        answerPlusOne = Integer.toString(sumPlusOne);
        answerPlusTwo = Integer.toString(sumPlusTwo);
        answerMinusTwo = Integer.toString(sumMinusTwo);

        /*
         * Put the 5 answers into an ArrayList of indexes in random order, with the correct answer
         * included only once, then set the answers into the answer boxes.
         */

        final String[] answer = new String[5];

        // Index 0 always holds the right answer. The other four differ from it and from each
        // other, so exactly one box matches correctAnswer.
        answer[0] = correctAnswer;
        answer[1] = answerMinusOne;
        answer[2] = answerPlusOne;
        answer[3] = answerPlusTwo;
        answer[4] = answerMinusTwo;


        // A raw ArrayList of Integer indexes; the (int) casts on get unbox them.
        ArrayList answerLists = new ArrayList();
        Random rand = new Random();

        boolean correctAdded = false;
        // Draws random indexes and skips repeats until all five are in the list, ending with a
        // shuffle of 0..4. Index 0 is the only entry equal to correctAnswer, so it is added once
        // and correctAdded ends true. Example: draws 3, 3, 0, 4, 1, 0, 2 give the order 3, 0, 4,
        // 1, 2, which puts the sum on the second box.
        while (answerLists.size() <= answer.length - 1) {
            int out = rand.nextInt(answer.length);
            if (!(answerLists.contains(out))) {
                if (answer[out].equalsIgnoreCase(correctAnswer)) {
                    if (!(correctAdded)) {
                        answerLists.add(out);
                        correctAdded = true;
                    }
                }  else {
                    answerLists.add(out);
                }
            }
        }

        if (!(correctAdded)) {
            int randomposition = rand.nextInt(answerLists.size());
            answerLists.set(randomposition, 0);
        }

        // q_m and bottom are the question and answer areas; the tenth round's handlers hide both.
        final RelativeLayout things = findViewById(R.id.q_m);
        final RelativeLayout second_things = findViewById(R.id.bottom);

        /*
         * initiate the 5 answer boxes
         */

        answerButton1 = findViewById(R.id.q1);
        // Box 1's listener receives this activity, the answer array, the shuffle, the views and
        // the animations that checkFirstAnswer takes.
        answerButton1.setOnClickListener(new FirstAnswerListener(this, answer, answerLists, qmark,
                grow, pop_txt, second_things, things, finish, bounce, finished_layout, percent_txt));

        answerButton1.startAnimation(inAnimation);
        answerButton1.setTypeface(triforce);

        answerButton2 = findViewById(R.id.q2);
        // Box 2's listener gets the same arguments, paired with checkSecondAnswer's parameter
        // list.
        answerButton2.setOnClickListener(new SecondAnswerListener(this, answer, answerLists, qmark,
                grow, pop_txt, second_things, things, finish, bounce, finished_layout, percent_txt));

        answerButton2.startAnimation(inAnimation);
        answerButton2.setTypeface(triforce);

        answerButton3 = findViewById(R.id.q3);
        // Box 3's listener gets the same arguments, paired with checkThirdAnswer's parameter list.
        answerButton3.setOnClickListener(new ThirdAnswerListener(this, answer, answerLists, qmark,
                grow, pop_txt, second_things, things, finish, bounce, finished_layout, percent_txt));

        answerButton3.startAnimation(inAnimation);
        answerButton3.setTypeface(triforce);

        answerButton4 = findViewById(R.id.q4);
        // Box 4's listener gets the same arguments, paired with checkFourthAnswer's parameter
        // list.
        answerButton4.setOnClickListener(new FourthAnswerListener(this, answer, answerLists, qmark,
                grow, pop_txt, second_things, things, finish, bounce, finished_layout, percent_txt));

        answerButton4.startAnimation(inAnimation);
        answerButton4.setTypeface(triforce);

        // The fifth box has no check method of its own; its handler is the inline lambda below.
        answerButton5 = findViewById(R.id.q5);
        answerButton5.startAnimation(inAnimation);
        answerButton5.setTypeface(triforce);

        /*
         * Fill the answer boxes in the shuffled order.
         */

        answerButton1.setText(answer[(int) answerLists.get(0)]);
        // Box n shows answer[answerLists.get(n-1)], the same index its handler compares, so what
        // is shown and what is judged stay in step.
        answerButton2.setText(answer[(int) answerLists.get(1)]);
        answerButton3.setText(answer[(int) answerLists.get(2)]);
        answerButton4.setText(answer[(int) answerLists.get(3)]);
        answerButton5.setText(answer[(int) answerLists.get(4)]);
        /*
         * When the fifth box is clicked. If the answer is correct, 1 is added to the correct
         * score board. If wrong, the incorrect score board is incremented.
         */
        
        answerButton5.setOnClickListener(v -> {
            // Shuffle index 4 is box 5's answer. This handler repeats the check-method flow, using
            // the onCreate locals directly instead of parameters.
            if (correctAnswer.equals(answer[(int) answerLists.get(4)])) {

                playSound(youSoSmartMessage);
                int correct = Integer.parseInt(scoreCorrectText.getText().toString());
                correct++;
                scoreCorrectText.setText(Integer.toString(correct));
                answerButton5.setBackgroundResource(R.drawable.box_math_correct);
                answerButton5.setEnabled(false);
                qmark.startAnimation(grow);
                qmark.setText(correctAnswer);

                pop_txt.setTextColor(Color.WHITE);
                pop_txt.setVisibility(View.VISIBLE);
                pop_txt.setText(R.string.answer_correct);
                pop_txt.startAnimation(inAnimation);


                Timer timer = new Timer();
                timer.schedule(new TimerTask(){
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void run() {
                        runOnUiThread(() -> {
                                    // The same final-round test as in the check methods. Here
                                    // things and second_things are hidden directly.
                                    if (questionText.getText().toString().equals("10")) {
                                        adView.loadAd(adRequest);
                                        things.setVisibility(View.GONE);
                                        second_things.setVisibility(View.GONE);

                                        int wrongScore = Integer.parseInt(scoreIncorrectText.getText().toString());
                                        int rightScore = Integer.parseInt(scoreCorrectText.getText().toString());
                                        // Example: 4 right and 6 wrong give -20, a fail.
                                        int totalScore = (int) (((rightScore - wrongScore) / (float) 10) * 100);

                                        resultStore = new ScoreDatabase(math_q_easy_6.this);
                                        resultStore.open();

                                        String results;
                                        int finishGame;


                                        Calendar c = Calendar.getInstance();
                                        System.out.println("Current time => " + c.getTime());

                                        SimpleDateFormat df = new SimpleDateFormat(
                                                "dd-MMM-yyyy HH:mm", Locale.US);
                                        String formattedDate = df.format(c.getTime());

                                        // At least 50 percent and at most 10 wrong taps give a
                                        // pass, with finish step levelStep.
                                        if ((totalScore >= 50) && (wrongScore <= 10)) {
                                            results = "Pass";
                                            finishGame = levelStep;

                                            playSound(correctMessage);

                                            titleText.setText(R.string.Congratulation);

                                            finish.startAnimation(bounce);
                                            finish.setVisibility(View.VISIBLE);

                                            finished_layout.setVisibility(View.VISIBLE);

                                            playHome.setVisibility(View.VISIBLE);
                                            playHome.startAnimation(inAnimation);

                                            playAgain.setVisibility(View.VISIBLE);
                                            playAgain.startAnimation(inAnimation);

                                            playNow.setVisibility(View.VISIBLE);
                                            playNow.startAnimation(inAnimation);

                                            percent_txt.setVisibility(View.VISIBLE);
                                            percent_txt.setText(Integer.toString(totalScore) + "% You Passed!");


                                        } else {
                                            results = "Fail";
                                            finishGame = 0;

                                            playSound(ohMyGodMessage);

                                            titleText.setVisibility(View.GONE);

                                            finish.setVisibility(View.VISIBLE);
                                            finish.setBackgroundResource(R.drawable.failed_step);
                                            finish.startAnimation(bounce);

                                            finished_layout.setVisibility(View.VISIBLE);

                                            playHome.setVisibility(View.VISIBLE);
                                            playHome.startAnimation(inAnimation);

                                            playAgain.setVisibility(View.VISIBLE);
                                            playAgain.startAnimation(inAnimation);

                                            percent_txt.setVisibility(View.VISIBLE);
                                            percent_txt.setTextColor(Color.RED);
                                            percent_txt.setText("Wrong " + Integer.toString(wrongScore) + " Times. You Failed!");

                                        }

                                        // Save, then schedule the ad sequence, then close the
                                        // database, the same order as in the check methods.
                                        resultStore.saveResult("Easy", rightScore, wrongScore, formattedDate, totalScore, results, levelStep, finishGame);
                                        finishRound();
                                        resultStore.close();
                                    } else {
                                        // Relaunches with the counters and the next round. extras1
                                        // avoids clashing with onCreate's extras local.
                                        Intent i = getIntent();

                                        finish();


                                        String first_result = scoreCorrectText.getText().toString();
                                        String second_result = scoreIncorrectText.getText().toString();
                                        String third_result = questionText.getText().toString();

                                        int a = Integer.parseInt(first_result);
                                        int b = Integer.parseInt(second_result);
                                        int c = Integer.parseInt(third_result);

                                        Bundle extras1 = new Bundle();
                                        extras1.putInt("score", a);
                                        extras1.putInt("scoreIncorrect", b);
                                        extras1.putInt("round", c + 1);

                                        i.putExtras(extras1);

                                        startActivity(i);
                                    }
                                });
                        timer.cancel();
                    }
                }, 1200);
            } else {

                pop_txt.setTextColor(Color.RED);
                pop_txt.setVisibility(View.VISIBLE);
                pop_txt.setText(R.string.Wrong);
                pop_txt.startAnimation(inAnimation);

                playSound(failMessage);
                // White text on the incorrect background, matching the other boxes' miss styling.
                answerButton5.setTextColor(Color.parseColor("#FFFFFF"));
                answerButton5.setBackgroundResource(R.drawable.box_math_incorrect);
                answerButton5.setEnabled(false);
                int incorrect = Integer.parseInt(scoreIncorrectText.getText().toString());
                incorrect++;
                scoreIncorrectText.setText(Integer.toString(incorrect));

            }

                /*
                 * Here we need to handler to put a delay on animation so they won't just vanished
                 * in the blink of an eye.
                 */
            Timer timer = new Timer();
            // Slides the pop text out 1300 ms after the tap.
            timer.schedule(new TimerTask(){
                @Override
                public void run() {
                    runOnUiThread(() -> {
                        pop_txt.startAnimation(outAnimation);
                        pop_txt.setVisibility(View.GONE);

                    });
                    timer.cancel();
                }
            }, 1300);

        });

        /*
         * Play Home button will bring the user to the easy chapter level selection
         */

        playHome.setOnClickListener(view -> {
            Intent i = new Intent();

            // The target is named by a class name string, so a rename of that class would not be
            // caught at compile time.
            i.setClassName("com.garlato.kidsmath2", "com.garlato.kidsmath2.math_level_selection_q_easy");

            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(i);
        });

        /*
         * Play Again button will bring the user to the mini game screen
         */

        playAgain.setOnClickListener(v -> {

            Intent i = new Intent();

            // getClass().getName() restarts this same level with both counters at 0 and round 1.
            i.setClassName("com.garlato.kidsmath2", getClass().getName());

            int a = 0;
            int b = 0;
            int c = 1;

            Bundle extras1 = new Bundle();
            extras1.putInt("score", a);
            extras1.putInt("scoreIncorrect", b);
            extras1.putInt("round", c);

            i.putExtras(extras1);

            startActivity(i);
        });

        playNow.setOnClickListener(view -> {
            Intent i = new Intent();

            // nextLevel names the following level's activity; its counters restart at 0 and its
            // round at 1.
            i.setClassName("com.garlato.kidsmath2", nextLevel);

            int a = 0;
            int b = 0;
            int c = 1;

            Bundle extras1 = new Bundle();
            extras1.putInt("score", a);
            extras1.putInt("scoreIncorrect", b);
            extras1.putInt("round", c);

            i.putExtras(extras1);

            startActivity(i);
        });



    }

    /**
     * Destroys the banner before the activity goes away, then forwards the event to Chartboost.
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
     * Pausing the banner stops its activity while this screen is not in the foreground.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();

        Chartboost.onPause(this);
    }

    /**
     * Resumes the banner, notifies Chartboost and hides any system bars that appeared while
     * paused.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (adView != null) {
            adView.resume();
        }

        Chartboost.onResume(this);
        hideSystemUi();
    }

    /**
     * Forwards the start event to Chartboost.
     */
    @Override
    public void onStart() {
        super.onStart();

        Chartboost.onStart(this);
    }

    /**
     * Forwards the stop event to Chartboost.
     */
    @Override
    public void onStop() {
        super.onStop();

        Chartboost.onStop(this);
    }

    /**
     * Focus comes back after dialogs, ads or a swipe that revealed the bars. Re-hiding here
     * restores full screen, since plain IMMERSIVE does not restore itself.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        hideSystemUi();
    }
}
