/*
 * Runs one timed round of spelling a number's word with letter tiles. onCreate reads the level and
 * round extras, makes one slot per letter of word and wires the 26 tiles: a tile whose letter is
 * in the word goes to placeLetter, any other to wrongLetter. onCreate also starts the delayed
 * prompt, the round banner and the 50-second countdown. Completing the word cancels the countdown
 * and either ends the run at round 5 or opens the next round 2 seconds later; the countdown
 * running out ends the run as a fail. Both endings hide the board through showEndPanel and store a
 * row through saveResult.
 */
package com.garlato.kidsmath2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One round of the spelling puzzle for any number word, the round that three and six play for
 * their own words: tapping the word's letter tiles fills its slots before the 50-second countdown
 * ends, and wrong tiles only buzz and turn off. Winning round 5 ends the run and saves a "Normal"
 * pass; a timeout saves a fail. The activity expects "level" and "round" int extras.
 */
public abstract class NumberWordRound extends Activity {

    /**
     * Shown only as the title text.
     */
    private final int number;
    /**
     * Expected in capitals, because each tile compares its upper-cased letter with these
     * characters; the length sets how many slots are made.
     */
    private final String word;

    /**
     * Made in onCreate; onBackPressed and onDestroy cancel it and rely on onCreate having run
     * first.
     */
    private CountDownTimer gameTimer;
    // The next round's delayed start after a won round; the back menu's ways out cancel it.
    private Timer nextRoundTimer;
    /**
     * The only player held at a time; playSound and playPrompt release it before making the next
     * one.
     */
    MediaPlayer mediaPlayer = null;
    private InterstitialAd interstitialAd;
    private AdView bannerAd;
    private AdRequest adRequest;

    /**
     * The 26 tiles in order from a to z; slots follows the order of the word's letters.
     */
    private final List<TextView> tiles = new ArrayList<>();
    private final List<TextView> slots = new ArrayList<>();
    private TextView titleText, timerText, roundText;
    private View dragLayout, gameEndedLayout, scoreBoardButton, playNowButton;
    /**
     * Read from the extras, passed on to every next round and saved with a pass.
     */
    private int level;

    /**
     * @param number the number shown as the title
     * @param word   the number's word in capitals, spelled with the tiles
     */
    protected NumberWordRound(int number, String word) {
        this.number = number;
        this.word = word;
    }

    /**
     * Plays one clip at a time, releasing the player still held first.
     */
    protected void playSound(int clip) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(this, clip);
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(mp -> mediaPlayer.release());
    }

    /**
     * The spoken prompt, started through PlayerStarter on the UI thread after the delay.
     */
    private void playPrompt(long delay) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(this, R.raw.write_down_number);
        // The player is made now but started only after delay ms, from the timer's thread through
        // runOnUiThread. The timer cancels itself after that single run, so its thread ends.
        final Runnable starter = PlayerStarter.create(mediaPlayer);
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                runOnUiThread(starter);
                timer.cancel();
            }
        }, delay);
    }

    /**
     * Shows the interstitial when one is loaded, else the word puzzle dialog.
     */
    public void showInterstitial() {
        // isLoaded stays false until the request made in onCreate, or the reload after a close,
        // has finished.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            PlayScreens.storeDialog(this);
        }
    }

    /**
     * The menu: home, level and chapter stop the countdown and a next round about to open, and go
     * there; exit only closes it.
     */
    @Override
    public void onBackPressed() {
        PlayScreens.backMenu(this, "math_level_selection_q_normal", () -> {
            gameTimer.cancel();
            // nextRoundTimer stays null until a round other than 5 is won.
            if (nextRoundTimer != null) nextRoundTimer.cancel();
        });
    }

    private void saveResult(int correct, int percentage, String result, int levelStepOk) {
        ScoreDatabase scoreDatabase = new ScoreDatabase(this).openWritable();
        // Locale.US keeps the month abbreviation in English whatever the device language is.
        String formattedDate = new SimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.US).format(Calendar.getInstance().getTime());
        // Stored under mode Normal with 0 as the second count; a pass records the level as
        // levelStepOk and a fail records 0.
        scoreDatabase.saveResult("Normal", correct, 0, formattedDate, percentage, result, level, levelStepOk);
        scoreDatabase.close();
    }

    /**
     * Hides the board and shows the end panel with the score board button's picture.
     */
    private void showEndPanel(int picture) {
        for (TextView tile : tiles) {
            tile.setVisibility(View.GONE);
        }
        dragLayout.setVisibility(View.GONE);
        findViewById(R.id.l_timer).setVisibility(View.GONE);
        timerText.setVisibility(View.GONE);
        findViewById(R.id.l_q).setVisibility(View.GONE);
        roundText.setVisibility(View.GONE);
        findViewById(R.id.q2).setVisibility(View.GONE);
        scoreBoardButton.setVisibility(View.VISIBLE);
        scoreBoardButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.time_up));
        scoreBoardButton.setBackgroundResource(picture);
        gameEndedLayout.setVisibility(View.VISIBLE);
        // One animation object is started on both buttons, so they slide in together.
        Animation fadeIn = AnimationUtils.makeInAnimation(this, true);
        findViewById(R.id.play_home).setVisibility(View.VISIBLE);
        findViewById(R.id.play_home).startAnimation(fadeIn);
        findViewById(R.id.play_again).setVisibility(View.VISIBLE);
        findViewById(R.id.play_again).startAnimation(fadeIn);
    }

    /**
     * A letter of the word fills every slot that holds it; the last one completes the word.
     */
    private void placeLetter(TextView tile, char letter, Animation grow) {
        tile.setBackgroundResource(R.drawable.memory_cover_a_ok);
        playSound(R.raw.click);
        // The tile is disabled, so each letter is placed only once.
        tile.setEnabled(false);
        // Every slot holding this letter is filled at once: in THREE, the letter E fills the
        // fourth and fifth slots.
        for (int i = 0; i < word.length(); i++) {
            if (word.charAt(i) == letter) {
                slots.get(i).startAnimation(grow);
                slots.get(i).setText(String.valueOf(letter));
            }
        }
        // The word is complete only when every slot shows its own letter; the first slot that is
        // still empty or different returns.
        for (int i = 0; i < word.length(); i++) {
            if (!Objects.equals(slots.get(i).getText().toString(), String.valueOf(word.charAt(i)))) {
                return;
            }
        }
        titleText.setText(R.string.Congratulation);
        // Cancelling here keeps onFinish from saving a fail for a round already won.
        gameTimer.cancel();
        for (TextView each : tiles) {
            each.setVisibility(View.GONE);
        }
        // The round number is read back from its text, and "5" marks the last round.
        if (Objects.equals(roundText.getText().toString(), "5")) {
            playSound(R.raw.kid_cheerring);
            showEndPanel(R.drawable.ic_view_score);
            playNowButton.setVisibility(View.VISIBLE);
            saveResult(5, 100, "Pass", level);
        } else {
            playSound(R.raw.welldone);
            // The timer is also kept in nextRoundTimer so the back menu can cancel the pending
            // start.
            Timer timer = nextRoundTimer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    runOnUiThread(() -> {
                        // The next round always opens math_q_normal_1 with the same level and a
                        // round one higher, so winning round 2 starts round 3.
                        Intent intent = new Intent(NumberWordRound.this, math_q_normal_1.class);
                        intent.putExtra("level", level);
                        intent.putExtra("round", 1 + Integer.parseInt(roundText.getText().toString()));
                        startActivity(intent);
                    });
                    timer.cancel();
                }
            }, 2000);
        }
    }

    private void wrongLetter(TextView tile, Animation grow) {
        playSound(R.raw.fail_buzzer);
        tile.startAnimation(grow);
        tile.setBackgroundResource(R.drawable.memory_cover_a_no);
        // Disabled so that each wrong tile buzzes only once.
        tile.setEnabled(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.number_word);
        findViewById(R.id.mainActivityLayout).setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        bannerAd = PlayScreens.banner(this);
        adRequest = new AdRequest.Builder().build();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.loadAd(adRequest);
        // After an interstitial is closed, a new one is requested so a later showInterstitial can
        // find one loaded.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        Typeface agencyFB = Typeface.createFromAsset(getAssets(), "fonts/AGENCYB.TTF");
        Typeface impact = Typeface.createFromAsset(getAssets(), "fonts/impact.ttf");
        Typeface triforce = Typeface.createFromAsset(getAssets(), "fonts/TRIFORCE.ttf");
        final Animation grow = AnimationUtils.loadAnimation(this, R.anim.grow_from_bottom);

        dragLayout = findViewById(R.id.drag);
        gameEndedLayout = findViewById(R.id.game_ended);
        scoreBoardButton = findViewById(R.id.sore_baord);
        playNowButton = findViewById(R.id.play_now);
        findViewById(R.id.play_home).setVisibility(View.GONE);
        findViewById(R.id.play_again).setVisibility(View.GONE);
        playNowButton.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.l_q)).setTypeface(impact);
        roundText = findViewById(R.id.q1);
        roundText.setTypeface(agencyFB);
        ((TextView) findViewById(R.id.q2)).setTypeface(agencyFB);
        timerText = findViewById(R.id.timer);
        timerText.setTypeface(agencyFB);
        ((TextView) findViewById(R.id.l_timer)).setTypeface(impact);

        // Missing extras throw here at once, while a missing key inside them reads as 0.
        level = Objects.requireNonNull(getIntent().getExtras()).getInt("level");
        final int round = getIntent().getExtras().getInt("round");
        roundText.setText(Integer.toString(round));

        titleText = findViewById(R.id.l_title);
        titleText.setTypeface(triforce);
        titleText.setText(Integer.toString(number));
        titleText.setOnClickListener(v -> playSound(R.raw.write_down_number));
        playPrompt(500);

        LinearLayout slotRow = findViewById(R.id.slots);
        for (int i = 0; i < word.length(); i++) {
            // Inflating without attaching takes the row's layout params; addView then adds each
            // slot once, so SIX gets three slots.
            TextView slot = (TextView) LayoutInflater.from(this).inflate(R.layout.word_slot, slotRow, false);
            slotRow.addView(slot);
            slots.add(slot);
        }
        for (char letter = 'a'; letter <= 'z'; letter++) {
            // The tile for v is found under id v1; every other tile's id is its own letter.
            String id = letter == 'v' ? "v1" : String.valueOf(letter);
            final TextView tile = findViewById(getResources().getIdentifier(id, "id", getPackageName()));
            final char upper = Character.toUpperCase(letter);
            tiles.add(tile);
            // Decided once per tile: letters of the word fill slots, and every other letter counts
            // as wrong.
            if (word.indexOf(upper) >= 0) {
                tile.setOnClickListener(v -> placeLetter(tile, upper, grow));
            } else {
                tile.setOnClickListener(v -> wrongLetter(tile, grow));
            }
        }

        final TextView popText = findViewById(R.id.pop_txt);
        popText.setTypeface(triforce);
        popText.setText("Round " + round);
        // The "Round N" banner is hidden 900 ms after the screen is made.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                runOnUiThread(() -> {
                    popText.startAnimation(AnimationUtils.makeOutAnimation(NumberWordRound.this, true));
                    popText.setVisibility(View.GONE);
                });
                timer.cancel();
            }
        }, 900);

        gameTimer = new CountDownTimer(50000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 49999 ms left shows 49. From 10 seconds down, the
                // text turns red and time_up plays on every tick.
                long seconds = millisUntilFinished / 1000;
                timerText.setText("" + seconds);
                if (seconds <= 10) {
                    timerText.setTextColor(Color.RED);
                    playSound(R.raw.time_up);
                }
            }

            @Override
            public void onFinish() {
                // On a timeout the banner loads and the run is saved as a fail with 0 correct, 0
                // percent and level step 0. Then the interstitial or the dialog is shown.
                bannerAd.loadAd(adRequest);
                playSound(R.raw.ohmygod);
                showEndPanel(R.drawable.time_up);
                titleText.setVisibility(View.GONE);
                saveResult(0, 0, "Fail", 0);
                showInterstitial();
            }
        };
        gameTimer.start();

        findViewById(R.id.play_home).setOnClickListener(v -> PlayScreens.open(this, "math_level_selection_q_normal"));
        // Play again starts this level's first round in math_q_normal_1.
        findViewById(R.id.play_again).setOnClickListener(v -> {
            Intent intent = new Intent(this, math_q_normal_1.class);
            intent.putExtra("level", level);
            intent.putExtra("round", 1);
            startActivity(intent);
        });
        // This button is made visible only after the last round is won.
        playNowButton.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClassName("com.garlato.kidsmath2", "com.garlato.kidsmath2.math_level_selection_q_normal");
            startActivity(intent);
        });
    }

    @Override
    public void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        // A countdown still running would save a Fail and open a dialog after the screen is gone.
        gameTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (bannerAd != null) {
            // The banner is paused and resumed together with the screen.
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }
}
