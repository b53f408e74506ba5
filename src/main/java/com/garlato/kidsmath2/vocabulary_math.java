/*
 * Runs a counting screen where the right button raises a shared count by one and the left button
 * lowers it, but never below zero. Each tap slides the digits out at once and, 300 ms later on a
 * timer, slides them back in showing the new count. At the same tap the title under the digits is
 * set straight away to the spelled-out number in capitals for 0 to 50, and cleared above 50. For 1
 * to 18, playWord also plays a recorded word through a single MediaPlayer that each call replaces.
 * onCreate must bind the views and build the animations before either listener can run, since both
 * listeners read those fields.
 */
package com.garlato.kidsmath2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Keeps all screen state in fields because the click lambdas and the timer tasks read and write it
 * between taps.
 */
public class vocabulary_math extends Activity {
    /**
     * Built once in onCreate and shared by both buttons: the out animation starts at the tap and
     * the in animation starts when the delayed text update runs.
     */
    private Animation inAnimation;
    private Animation outAnimation;

    /**
     * The right button raises the count and the left one lowers it; numberView shows the digits
     * and numberTitleView shows the spelled word.
     */
    Button leftButton, rightButton;
    TextView numberView, numberTitleView;
    /**
     * The count shown in the digits; it changes at the tap, but the digits only show it after the
     * 300 ms delay, and the left button keeps it at zero or above.
     */
    private int currentNumber;
    /**
     * The value the title and sound follow: one above or below the count before the tap, so it
     * equals currentNumber after every tap except a left tap at zero, where it is -1.
     */
    private int nextNumber;

    TextView titleView;
    /**
     * The only player held at a time; it is null until the first word plays.
     */
    MediaPlayer player = null;

    /**
     * Keys passed to playWord, which compares them by value to pick a recording; the title never
     * shows them and uses separate capital words instead.
     */
    String oneKey= "One!";
    String twoKey= "Two!";
    String threeKey= "Three!";
    String fourKey= "Four!";
    String fiveKey= "Five!";
    String sixKey= "Six!";
    String sevenKey= "Seven!";
    String eightKey= "Eight!";
    String nineKey= "Nine!";
    String tenKey= "Ten!";
    String elevenKey= "Eleven!";
    String twelveKey= "Twelve!";
    String thirteenKey= "Thirteen!";
    String fourteenKey= "Fourteen!";
    String fifteenKey= "Fifteen!";
    String sixteenKey= "Sixteen!";
    String seventeenKey= "Seventeen!";
    String eighteenKey= "Eighteen!";

    // number layout play sound function
    protected void playWord(String word) {
        // Releasing the earlier player first means a quick second tap cuts off the word still
        // playing, so two players never run at once.
        if (player != null) {
            player.release();
        }
        // Tests the keys in order and takes the first match; Objects.equals lets a null word pass
        // without throwing, and any word that matches none of the seventeen keys before the last,
        // null included, gets the eighteen recording.
        player = MediaPlayer.create(this, Objects.equals(word, oneKey) ? R.raw.one
                : Objects.equals(word, twoKey) ? R.raw.two
                : Objects.equals(word, threeKey) ? R.raw.three
                : Objects.equals(word, fourKey) ? R.raw.four
                : Objects.equals(word, fiveKey) ? R.raw.five
                : Objects.equals(word, sixKey) ? R.raw.six
                : Objects.equals(word, sevenKey) ? R.raw.seven
                : Objects.equals(word, eightKey) ? R.raw.eight
                : Objects.equals(word, nineKey) ? R.raw.nine
                : Objects.equals(word, tenKey) ? R.raw.ten
                : Objects.equals(word, elevenKey) ? R.raw.eleven
                : Objects.equals(word, twelveKey) ? R.raw.twelve
                : Objects.equals(word, thirteenKey) ? R.raw.thirteen
                : Objects.equals(word, fourteenKey) ? R.raw.fourteen
                : Objects.equals(word, fifteenKey) ? R.raw.fifteen
                : Objects.equals(word, sixteenKey) ? R.raw.sixteen
                : Objects.equals(word, seventeenKey) ? R.raw.seventeen
                : R.raw.eighteen
        );
        player.start();
        // When the word ends, the listener releases the player held in the field.
        player.setOnCompletionListener(mp -> player.release());
    }


    /**
     * Sets up the screen in the order later code needs: window flags, then the layout, then fonts,
     * animations and views from that layout, and finally the two listeners that use them all.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // hide the system bars and keep the screen on
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // Keeps the display awake while this activity is in front, so the screen does not dim
        // between taps.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Must come before the findViewById calls below, which look up views in this layout.
        setContentView(R.layout.vocabulary_math);

        //create fonts
        Typeface myFont2 = Typeface.createFromAsset(getAssets(), "fonts/CHILLER.TTF");
        // Both fonts load from the app's assets by path; the TRIFORCE font goes on the top title
        // and the CHILLER font on the spelled-out number.
        Typeface myFont = Typeface.createFromAsset(getAssets(),"fonts/TRIFORCE.ttf");

        // With true, the in animation enters from the left and the out animation leaves to the
        // right, so the digits move the same way for both buttons.
        inAnimation= AnimationUtils.makeInAnimation(this, true);
        outAnimation= AnimationUtils.makeOutAnimation(this, true);

        leftButton =  findViewById(R.id.left);
        rightButton =  findViewById(R.id.right);
        titleView  = findViewById(R.id.text_title);
        titleView.setTypeface(myFont);
        numberView  = findViewById(R.id.number_txt);
        numberTitleView  = findViewById(R.id.number_title);
        numberTitleView.setTypeface(myFont2);


        // currentNumber is the count, changed at each tap, so a second tap before the digits
        // change still counts on from the first; it starts at 0, as the layout shows.
        rightButton.setOnClickListener(v -> {
            // Starts the slide-out now; the text does not change until the timer fires, so the old
            // number is the one that slides away.
            numberView.startAnimation(outAnimation);
            // Worked case: from a count of 4, nextNumber and currentNumber both become 5, the
            // title reads FIVE and the five recording plays at once, and 300 ms later the digits
            // read 5.
            nextNumber = currentNumber + 1;
            currentNumber = nextNumber;

            // Each tap gets its own Timer with a single task run 300 ms later; the view work
            // inside is posted with runOnUiThread because the timer runs on its own thread and
            // views may only be changed on the UI thread.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @SuppressLint("SetTextI18n")
                @Override
                public void run() {
                    runOnUiThread(() -> {
                        numberView.startAnimation(inAnimation);
                        // Reads currentNumber when the task runs, not when it was scheduled, so
                        // two taps within 300 ms both show the latest count: from 3, two quick
                        // right taps leave both tasks showing 5.
                        numberView.setText(Integer.toString(currentNumber));
                    });
                    // Cancelling inside the task ends this Timer's thread once its one run is
                    // done.
                    timer.cancel();
                }
            }, 300);

            // The title is chosen by matching the decimal text of nextNumber against each case; at
            // most one branch can match because each tests a different value, and only branches 1
            // to 18 call playWord, so 19 to 50 change the title silently.
            String countText = Integer.toString(nextNumber);
            if (countText.equals("0")) {
                numberTitleView.setText("ZERO");
            }
            if (countText.equals("1")) {
                playWord(oneKey);
                numberTitleView.setText("ONE");
            }
            if (countText.equals("2")) {
                playWord(twoKey);
                numberTitleView.setText("TWO");
            }
            if (countText.equals("3")) {
                playWord(threeKey);
                numberTitleView.setText("THREE");
            }
            if (countText.equals("4")) {
                playWord(fourKey);
                numberTitleView.setText("FOUR");
            }
            if (countText.equals("5")) {
                playWord(fiveKey);
                numberTitleView.setText("FIVE");
            }
            if (countText.equals("6")) {
                playWord(sixKey);
                numberTitleView.setText("SIX");
            }
            if (countText.equals("7")) {
                playWord(sevenKey);
                numberTitleView.setText("SEVEN");
            }
            if (countText.equals("8")) {
                playWord(eightKey);
                numberTitleView.setText("EIGHT");
            }
            if (countText.equals("9")) {
                playWord(nineKey);
                numberTitleView.setText("NINE");
            }
            if (countText.equals("10")) {
                playWord(tenKey);
                numberTitleView.setText("TEN");
            }
            if (countText.equals("11")) {
                playWord(elevenKey);
                numberTitleView.setText("ELEVEN");
            }
            if (countText.equals("12")) {
                playWord(twelveKey);
                numberTitleView.setText("TWELVE");
            }
            if (countText.equals("13")) {
                playWord(thirteenKey);
                numberTitleView.setText("THIRTEEN");
            }
            if (countText.equals("14")) {
               playWord(fourteenKey);
               numberTitleView.setText("FOURTEEN");
            }
            if (countText.equals("15")) {
                playWord(fifteenKey);
                numberTitleView.setText("FIFTEEN");
            }
            if (countText.equals("16")) {
                playWord(sixteenKey);
                numberTitleView.setText("SIXTEEN");
            }
            if (countText.equals("17")) {
                playWord(seventeenKey);
                numberTitleView.setText("SEVENTEEN");
            }
            if (countText.equals("18")) {
                playWord(eighteenKey);
                numberTitleView.setText("EIGHTEEN");
            }
            if (countText.equals("19")) {
                numberTitleView.setText("NINETEEN");
            }
            if (countText.equals("20")) {
                numberTitleView.setText("TWENTY");
            }
            if (countText.equals("21")) {
                numberTitleView.setText("TWENTY ONE");
            }
            if (countText.equals("22")) {
                numberTitleView.setText("TWENTY TWO");
            }
            if (countText.equals("23")) {
                numberTitleView.setText("TWENTY THREE");
            }
            if (countText.equals("24")) {
                numberTitleView.setText("TWENTY FOUR");
            }
            if (countText.equals("25")) {
                numberTitleView.setText("TWENTY FIVE");
            }
            if (countText.equals("26")) {
                numberTitleView.setText("TWENTY SIX");
            }
            if (countText.equals("27")) {
                numberTitleView.setText("TWENTY SEVEN");
            }
            if (countText.equals("28")) {
                numberTitleView.setText("TWENTY EIGHT");
            }
            if (countText.equals("29")) {
                numberTitleView.setText("TWENTY NINE");
            }
            if (countText.equals("30")) {
                numberTitleView.setText("THIRTY");
            }
            if (countText.equals("31")) {
                numberTitleView.setText("THIRTY ONE");
            }
            if (countText.equals("32")) {
                numberTitleView.setText("THIRTY TWO");
            }
            if (countText.equals("33")) {
                numberTitleView.setText("THIRTY THREE");
            }
            if (countText.equals("34")) {
                numberTitleView.setText("THIRTY FOUR");
            }
            if (countText.equals("35")) {
                numberTitleView.setText("THIRTY FIVE");
            }
            if (countText.equals("36")) {
                numberTitleView.setText("THIRTY SIX");
            }
            if (countText.equals("37")) {
                numberTitleView.setText("THIRTY SEVEN");
            }
            if (countText.equals("38")) {
                numberTitleView.setText("THIRTY EIGHT");
            }
            if (countText.equals("39")) {
                numberTitleView.setText("THIRTY NINE");
            }
            if (countText.equals("40")) {
                numberTitleView.setText("FORTY");
            }
            if (countText.equals("41")) {
                numberTitleView.setText("FORTY ONE");
            }
            if (countText.equals("42")) {
                numberTitleView.setText("FORTY TWO");
            }
            if (countText.equals("43")) {
                numberTitleView.setText("FORTY THREE");
            }
            if (countText.equals("44")) {
                numberTitleView.setText("FORTY FOUR");
            }
            if (countText.equals("45")) {
                numberTitleView.setText("FORTY FIVE");
            }
            if (countText.equals("46")) {
                numberTitleView.setText("FORTY SIX");
            }
            if (countText.equals("47")) {
                numberTitleView.setText("FORTY SEVEN");
            }
            if (countText.equals("48")) {
                numberTitleView.setText("FORTY EIGHT");
            }
            if (countText.equals("49")) {
                numberTitleView.setText("FORTY NINE");
            }
            if (countText.equals("50")) {
                numberTitleView.setText("FIFTY");
            }
            // No word exists past 50, so the title is cleared rather than left showing FIFTY.
            if (nextNumber > 50) {
                numberTitleView.setText("");
            }
        });

        // Works like the right button, except the count only changes while it is above zero.
        leftButton.setOnClickListener(v -> {
            // The slide-out runs even at zero, but no timer is set up in that case, so no slide-in
            // follows and the digits keep showing 0.
            numberView.startAnimation(outAnimation);
            nextNumber = currentNumber - 1;

            // At 0 the count and the digits are left unchanged, so the shown count never goes
            // below zero; nextNumber is then -1.
            if (currentNumber != 0) {
                // Worked case: from 1, currentNumber becomes 0, the title reads ZERO with no sound
                // because the 0 branch plays nothing, and 300 ms later the digits read 0.
                currentNumber = nextNumber;
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(() -> {
                            numberView.startAnimation(inAnimation);
                            numberView.setText(Integer.toString(currentNumber));
                        });
                        timer.cancel();
                    }
                }, 300);
            }

            // At zero nextNumber is -1, whose text matches no branch and is not above 50, so the
            // title keeps whatever it showed before.
            String countText = Integer.toString(nextNumber);
            if (countText.equals("0")) {
                numberTitleView.setText("ZERO");
            }
            if (countText.equals("1")) {
                playWord(oneKey);
                numberTitleView.setText("ONE");
            }
            if (countText.equals("2")) {
                playWord(twoKey);
                numberTitleView.setText("TWO");
            }
            if (countText.equals("3")) {
                playWord(threeKey);
                numberTitleView.setText("THREE");
            }
            if (countText.equals("4")) {
                playWord(fourKey);
                numberTitleView.setText("FOUR");
            }
            if (countText.equals("5")) {
                playWord(fiveKey);
                numberTitleView.setText("FIVE");
            }
            if (countText.equals("6")) {
                playWord(sixKey);
                numberTitleView.setText("SIX");
            }
            if (countText.equals("7")) {
                playWord(sevenKey);
                numberTitleView.setText("SEVEN");
            }
            if (countText.equals("8")) {
                playWord(eightKey);
                numberTitleView.setText("EIGHT");
            }
            if (countText.equals("9")) {
                playWord(nineKey);
                numberTitleView.setText("NINE");
            }
            if (countText.equals("10")) {
                playWord(tenKey);
                numberTitleView.setText("TEN");
            }
            if (countText.equals("11")) {
                playWord(elevenKey);
                numberTitleView.setText("ELEVEN");
            }
            if (countText.equals("12")) {
                playWord(twelveKey);
                numberTitleView.setText("TWELVE");
            }
            if (countText.equals("13")) {
                playWord(thirteenKey);
                numberTitleView.setText("THIRTEEN");
            }
            if (countText.equals("14")) {
               playWord(fourteenKey);
               numberTitleView.setText("FOURTEEN");
            }
            if (countText.equals("15")) {
                playWord(fifteenKey);
                numberTitleView.setText("FIFTEEN");
            }
            if (countText.equals("16")) {
                playWord(sixteenKey);
                numberTitleView.setText("SIXTEEN");
            }
            if (countText.equals("17")) {
                playWord(seventeenKey);
                numberTitleView.setText("SEVENTEEN");
            }
            if (countText.equals("18")) {
                playWord(eighteenKey);
                numberTitleView.setText("EIGHTEEN");
            }
            if (countText.equals("19")) {
                numberTitleView.setText("NINETEEN");
            }
            if (countText.equals("20")) {
                numberTitleView.setText("TWENTY");
            }
            if (countText.equals("21")) {
                numberTitleView.setText("TWENTY ONE");
            }
            if (countText.equals("22")) {
                numberTitleView.setText("TWENTY TWO");
            }
            if (countText.equals("23")) {
                numberTitleView.setText("TWENTY THREE");
            }
            if (countText.equals("24")) {
                numberTitleView.setText("TWENTY FOUR");
            }
            if (countText.equals("25")) {
                numberTitleView.setText("TWENTY FIVE");
            }
            if (countText.equals("26")) {
                numberTitleView.setText("TWENTY SIX");
            }
            if (countText.equals("27")) {
                numberTitleView.setText("TWENTY SEVEN");
            }
            if (countText.equals("28")) {
                numberTitleView.setText("TWENTY EIGHT");
            }
            if (countText.equals("29")) {
                numberTitleView.setText("TWENTY NINE");
            }
            if (countText.equals("30")) {
                numberTitleView.setText("THIRTY");
            }
            if (countText.equals("31")) {
                numberTitleView.setText("THIRTY ONE");
            }
            if (countText.equals("32")) {
                numberTitleView.setText("THIRTY TWO");
            }
            if (countText.equals("33")) {
                numberTitleView.setText("THIRTY THREE");
            }
            if (countText.equals("34")) {
                numberTitleView.setText("THIRTY FOUR");
            }
            if (countText.equals("35")) {
                numberTitleView.setText("THIRTY FIVE");
            }
            if (countText.equals("36")) {
                numberTitleView.setText("THIRTY SIX");
            }
            if (countText.equals("37")) {
                numberTitleView.setText("THIRTY SEVEN");
            }
            if (countText.equals("38")) {
                numberTitleView.setText("THIRTY EIGHT");
            }
            if (countText.equals("39")) {
                numberTitleView.setText("THIRTY NINE");
            }
            if (countText.equals("40")) {
                numberTitleView.setText("FORTY");
            }
            if (countText.equals("41")) {
                numberTitleView.setText("FORTY ONE");
            }
            if (countText.equals("42")) {
                numberTitleView.setText("FORTY TWO");
            }
            if (countText.equals("43")) {
                numberTitleView.setText("FORTY THREE");
            }
            if (countText.equals("44")) {
                numberTitleView.setText("FORTY FOUR");
            }
            if (countText.equals("45")) {
                numberTitleView.setText("FORTY FIVE");
            }
            if (countText.equals("46")) {
                numberTitleView.setText("FORTY SIX");
            }
            if (countText.equals("47")) {
                numberTitleView.setText("FORTY SEVEN");
            }
            if (countText.equals("48")) {
                numberTitleView.setText("FORTY EIGHT");
            }
            if (countText.equals("49")) {
                numberTitleView.setText("FORTY NINE");
            }
            if (countText.equals("50")) {
                numberTitleView.setText("FIFTY");
            }
            // Reached only from counts the right button pushed past 50: a left tap from 52 gives
            // 51, which clears the title while the digits go to 51.
            if (nextNumber > 50) {
                numberTitleView.setText("");
            }
        });
    }
}
