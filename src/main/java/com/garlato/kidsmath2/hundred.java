/*
 * Runs one timed round of a spelling puzzle: the player taps letter tiles to fill the seven slots
 * of the word HUNDRED before a 40-second countdown ends. Each correct tile writes its letter into
 * its slot and then checks whether every slot holds its letter. Each wrong tile plays a buzzer,
 * marks itself and disables itself. A win cancels the countdown and either schedules the next
 * round two seconds later or, when the shown round is "5", opens the end view and saves a Pass;
 * the countdown's onFinish is the losing path, which opens the end view, saves a Fail and shows an
 * interstitial or a fallback popup. Level and round arrive as intent extras, and the round text on
 * screen is what the later round checks read.
 */
package com.garlato.kidsmath2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One round screen; onCreate wires every view and listener, and from then on the game advances
 * only through tile taps, the countdown callbacks, the delayed next-round task and the back-button
 * menu.
 */
public class hundred extends Activity {

    /**
     * Container of the puzzle area. Both the time-out path and the round-5 win hide it so that
     * only the end view remains.
     */
    private RelativeLayout dragLayout;

    /**
     * Banner ad. Its listener swaps it with wordPuzzleAdsButton depending on whether a load
     * succeeds, and the countdown's onFinish makes the only loadAd call on it in this class.
     */
    private AdView adView;
    /**
     * Shows the whole seconds left, rewritten on every tick; it turns red once the count reaches
     * 15 or less, and a win leaves it showing the seconds at the moment of the win.
     */
    TextView timerText;
    TextView timerLabel;
    TextView levelText;
    TextView roundText;
    TextView secondRoundText;
    /**
     * Built once in onCreate and reused by onFinish to load the banner when time runs out.
     */
    com.google.android.gms.ads.AdRequest adRequest;

    /**
     * Forty-second round clock. A win cancels it, as do the back menu's three exits and onDestroy;
     * if none of these happens, its onFinish records the round as lost.
     */
    private CountDownTimer countdownTimer;
    // The next round's delayed start after a won round; the back menu's ways out cancel it.
    private Timer nextRoundTimer;
    /**
     * A new store is created in each save block, opened writable, written once and closed in that
     * same block, so no connection stays open between saves.
     */
    private ScoreDatabase gameResultStore;

    /**
     * Home, play-again and play-now buttons live in the end view. They stay hidden until the round
     * ends; play-now becomes visible only after the round-5 win.
     */
    private ImageView homeButton;

    /**
     * Title above the puzzle. Tapping it replays the spoken prompt, and a completed word replaces
     * its text with the congratulation string.
     */
    private TextView titleText;
    /**
     * The 26 letter tiles A to Z. Only H, U, N, D, R and E fill answer slots; tapping any of the
     * other twenty plays the fail sound and disables that tile.
     */
    private TextView tileA;

    private TextView tileB;
    private TextView tileC;
    private TextView tileD;
    private TextView tileE;
    private TextView tileF;
    private TextView tileG;
    private TextView tileH;
    private TextView tileI;
    private TextView tileJ;
    private TextView tileK;
    private TextView tileL;
    private TextView tileM;
    private TextView tileN;
    private TextView tileO;
    private TextView tileP;

    private TextView tileU;
    private TextView tileV;
    private TextView tileW;
    private TextView tileX;

    private TextView tileQ;
    private TextView tileR;
    private TextView tileS;
    private TextView tileT;
    private ImageView playAgainButton;
    private ImageView playNowButton;
    private TextView tileY;
    private TextView tileZ;
    /**
     * The seven answer slots of the word. Every win check compares their text letter by letter, so
     * a slot counts as filled only once its tile has set it.
     */
    private TextView letterH;
    private TextView letterU;
    private TextView letterN;
    private TextView letterD;
    private TextView letterR;
    private TextView letterE;
    /**
     * Second D slot. The D tile's listener sets it together with letterD, so six correct taps fill
     * all seven slots.
     */
    private TextView letterDSecond;

    /**
     * Slide-out and slide-in animations are created in onCreate; popText uses the slide-out and
     * the end-view buttons use the slide-in. The time_up animation is played on the score board
     * button at the end of the round.
     */
    private Animation outAnimation;
    private Animation inAnimation;
    private Animation timeUpAnimation;
    /**
     * Hidden in onCreate. At the end of the round it shows with either the time_up background
     * (lost) or the view-score background (round-5 win).
     */
    private Button scoreBoardButton=null;
    /**
     * Holds the player of the sound now playing; playSound releases it before creating the next
     * one, so at most one sound from this field plays at a time.
     */
    MediaPlayer mediaPlayer=null;
    /**
     * Sound keys are compared by value in playSound. yesGoodSoundKey has no branch of its own
     * there, so it falls through to the default well-done clip.
     */
    String winSoundKey="Win!";
    String failSoundKey="Fail!";
    String ohMyGodSoundKey="OhMyGod!";
    String yesGoodSoundKey="YouSoGood!";
    String timeUpSoundKey="TimeUp!";
    String dragDropSoundKey="DragDrop";
    String clickSoundKey="Click";

    /**
     * AdMob interstitial. loadInterstitialAd creates it in onCreate, and it is shown on time-out
     * when it has finished loading.
     */
    private InterstitialAd interstitialAd;
    /**
     * Fallback link shown in the banner's place when the banner fails to load; tapping it opens a
     * store page.
     */
    Button wordPuzzleAdsButton;
    /**
     * When a Chartboost interstitial closes, a fresh AdMob interstitial request is made on the
     * interstitialAd field, which loadInterstitialAd assigns.
     */
    public ChartboostDelegate chartboostDelegate = new ChartboostDelegate() {

        @Override
        public void didCloseInterstitial(String location) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    };

    /**
     * Creates the interstitial, starts its first load with the test-device request, and attaches a
     * listener that requests a new ad whenever a shown one closes. showInterstitialOrPopup can
     * then find a loaded ad on a later time-out.
     */
    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        AdRequest adRequest2 = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID_1")
                .addTestDevice("YOUR_TEST_DEVICE_ID_2")
                .build();
        interstitialAd.loadAd(adRequest2);
        // The listener is attached after loadAd; it only reacts to the ad being closed, which can
        // happen only after a show, so this order does not lose that event.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                AdRequest adRequest2= new com.google.android.gms.ads.AdRequest.Builder()
                        .build();
                interstitialAd.loadAd(adRequest2);
            }
        });
    }


    /**
     * Plays one short clip chosen by key. The previous player is released first, so a new call
     * cuts off any clip still playing; for example, the time-up clip on each late tick stops a
     * click or buzzer that has not finished.
     */
    protected void playSound(String soundKey) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // The key picks the clip through a chain of value comparisons in a fixed order. For
        // example, "Click" fails the first five tests and maps to the click clip, while
        // "YouSoGood!" matches none of them and takes the final well-done clip.
        mediaPlayer = MediaPlayer.create(this, (Objects.equals(soundKey, winSoundKey)) ? R.raw.kid_cheerring:
                (Objects.equals(soundKey, failSoundKey)) ? R.raw.fail_buzzer: (Objects.equals(soundKey, ohMyGodSoundKey)) ? R.raw.ohmygod:
                        (Objects.equals(soundKey, timeUpSoundKey)) ? R.raw.time_up: (Objects.equals(soundKey, dragDropSoundKey)) ? R.raw.write_down_number :
                                (Objects.equals(soundKey, clickSoundKey))? R.raw.click:R.raw.welldone  );
        mediaPlayer.start();
        // The player frees itself once its clip ends, so a finished clip does not keep a player
        // allocated until the next call.
        mediaPlayer.setOnCompletionListener(player -> mediaPlayer.release());
    }





    /**
     * Called from the countdown's onFinish. The interstitial is shown only once isLoaded reports
     * true; otherwise the in-app word puzzle popup takes its place.
     */
    public void showInterstitialOrPopup( ) {
        // If the ad is loaded, show it, else show the word puzzle popup
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            showWordPuzzlePopup();
        }
    }

    /**
     * Builds a borderless dialog promoting a second app. Dismissing it has no effect on the round,
     * because the round is already over when this is called.
     */
    public void showWordPuzzlePopup(){
        final Dialog ads_popup = new Dialog(this);  //build dialog
        ads_popup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window is non-focusable while it is set up and shown, together with the immersive
        // flags below. This keeps the dialog in the same full-screen mode as the activity.
        Objects.requireNonNull(ads_popup.getWindow()).setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        Objects.requireNonNull(ads_popup.getWindow()).addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Hides the navigation and status bars inside the dialog, with sticky immersive mode so
        // they hide again after a swipe reveals them.
        ads_popup.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_FULLSCREEN|
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        ads_popup.setContentView(R.layout.pop_up_word_puzzle_ads);
        ads_popup.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // With cancelable off, the back key and taps outside do not close the dialog; only its two
        // buttons do.
        ads_popup.setCancelable(false);

        Button exit = ads_popup.findViewById(R.id.exit_word_puzzle);
        exit.setOnClickListener(view -> ads_popup.dismiss());
        Button downloadWordPuzzle = ads_popup.findViewById(R.id.download_word_puzzle);
        // Dismisses before starting the store intent so the dialog is not left attached to this
        // screen.
        downloadWordPuzzle.setOnClickListener(view -> {
            ads_popup.dismiss();
            Intent intent3 = new Intent("android.intent.action.VIEW",
                    Uri.parse("market://details?id=kids.math.mathforkids"));
            startActivity(intent3);
        });
        ads_popup.show();
        // Cleared only after show; once the window is focusable again, the dialog can take key
        // input.
        ads_popup.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Replaces the default back action with a menu of three exits and a continue button. The
     * countdown is not paused while the menu is open, so time keeps running behind it.
     */
    @Override
    public void onBackPressed() {
        final Dialog ads_popup = new Dialog(this);  //build dialog
        ads_popup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(ads_popup.getWindow()).setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        Objects.requireNonNull(ads_popup.getWindow()).addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ads_popup.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_FULLSCREEN|
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        ads_popup.setContentView(R.layout.back_press_popup_animal);
        ads_popup.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        ads_popup.setCancelable(false);

        Button exit = ads_popup.findViewById(R.id.home);
        Button exitLvl = ads_popup.findViewById(R.id.level);
        Button exitChp = ads_popup.findViewById(R.id.chapter);

        // Home exit. Both timers are cancelled before navigating, so neither a countdown reaching
        // onFinish nor a pending next-round task can act after the player has left.
        exit.setOnClickListener(view -> {
            countdownTimer.cancel();
            if (nextRoundTimer != null) nextRoundTimer.cancel();
            ads_popup.dismiss();
            Intent myIntent = new Intent(getBaseContext(), MainActivity.class);
            // CLEAR_TOP with NEW_TASK brings the main screen forward and removes the activities
            // above it if it is already in the task.
            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(myIntent);
        });

        // Level exit. Same cancel-then-dismiss-then-navigate order as the home exit, with the
        // level selection screen given by its full class name.
        exitLvl.setOnClickListener(view -> {
            countdownTimer.cancel();
            if (nextRoundTimer != null) nextRoundTimer.cancel();
            ads_popup.dismiss();
            Intent myIntent2 = new Intent();
            myIntent2.setClassName("com.garlato.kidsmath2", "com.garlato.kidsmath2.math_level_selection");
            myIntent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            myIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(myIntent2);
        });
        // Chapter exit. Same order again; its target is the same hard-level selection screen that
        // the end view's home button opens.
        exitChp.setOnClickListener(view -> {
            countdownTimer.cancel();
            if (nextRoundTimer != null) nextRoundTimer.cancel();
            ads_popup.dismiss();
            Intent myIntent3 = new Intent();
            myIntent3.setClassName("com.garlato.kidsmath2", "com.garlato.kidsmath2.math_level_selection_q_hard");
            myIntent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            myIntent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(myIntent3);
        });

        // Continue only closes the menu; the countdown and any scheduled next round carry on
        // unchanged.
        Button continue_play = ads_popup.findViewById(R.id.exit);
        continue_play.setOnClickListener(view -> ads_popup.dismiss());
        ads_popup.show();
        ads_popup.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Sets up views, ads, sounds and timers, reads the level and round, and then starts the
     * countdown. The tile listeners are attached after countdownTimer is created because the win
     * branches cancel it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before loadInterstitialAd runs further down, so the delegate is in place from
        // the start.
        Chartboost.setDelegate(chartboostDelegate);
        // The screen stays on for the round, which is otherwise driven only by timers while the
        // child reads the tiles.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.hundred);
        // Full-screen sticky immersive mode on the root layout hides the system bars for the whole
        // round.
        findViewById(R.id.mainActivityLayout).setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|
                View.SYSTEM_UI_FLAG_FULLSCREEN|
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);




        // Hidden until the banner listener reports a failed load.
        wordPuzzleAdsButton = findViewById(R.id.wordPuzzleAds);
        wordPuzzleAdsButton.setVisibility(View.GONE);

        // AdMob is initialised before the banner listener is attached and before any ad request is
        // built.
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        adView = findViewById(R.id.adView);
        // A failed load puts the word puzzle link in the banner's place, and a later successful
        // load switches back, so at most one of the two is visible after a callback.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                adView.setVisibility(View.GONE);
                wordPuzzleAdsButton.setVisibility(View.VISIBLE);
                wordPuzzleAdsButton.setOnClickListener(view -> {
                    Intent intent = new Intent("android.intent.action.VIEW",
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
        // Only built here; the banner does not request it until the countdown finishes.
        adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID_1")
                .addTestDevice("YOUR_TEST_DEVICE_ID_1")
                .addTestDevice("YOUR_TEST_DEVICE_ID_2")
                .build();
        // Starting the interstitial load now gives it the whole 40-second round to become ready
        // before onFinish may need it.
        loadInterstitialAd();

        //load font
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/impact.ttf");
        // Three asset fonts: the first is used for the level label and the timer label, the second
        // for the round numbers and the timer, and the third for the title and the round pop-up.
        Typeface tf2 = Typeface.createFromAsset(getAssets(), "fonts/AGENCYB.TTF");
        Typeface tf3 = Typeface.createFromAsset(getAssets(), "fonts/TRIFORCE.ttf");

        // time_up plays on the score board button at either ending. The in/out animations slide
        // views from or toward one side.
        timeUpAnimation = AnimationUtils.loadAnimation(this, R.anim.time_up);
        inAnimation = AnimationUtils.makeInAnimation(this,true);
        outAnimation = AnimationUtils.makeOutAnimation(this,true);
        // One grow animation is shared by every tile and answer slot. Starting it on another view
        // does not affect the views already animated.
        Animation animationArrest = AnimationUtils.loadAnimation(this, R.anim.grow_from_bottom);


        // Looked up once so both the time-out path and the final win can hide the puzzle area.
        dragLayout = findViewById(R.id.drag);
        //Text widget
        levelText = findViewById(R.id.l_q);
        levelText.setTypeface(tf);
        roundText = findViewById(R.id.q1);
        roundText.setTypeface(tf2);
        secondRoundText = findViewById(R.id.q2);
        secondRoundText.setTypeface(tf2);
        //get level value for calculation from previous activity
        int level = Objects.requireNonNull(getIntent().getExtras()).getInt("level");//cannot be null
        // Bundle.getInt gives 0 when the key is absent, so a missing round shows as "0" and is
        // never treated as the final round.
        int round = getIntent().getExtras().getInt("round");//cannot be null
        // From here on, roundText is the source of truth for the round: the final-round test and
        // the next-round number both read it back.
        String displayRound = Integer.toString(round);
        roundText.setText(displayRound);

        //play voice at start
        Timer promptTimer = new Timer();
        // Plays the spoken prompt half a second after creation. runOnUiThread moves the
        // MediaPlayer work off the Timer's background thread.
        promptTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // this code will be executed after half a second
                runOnUiThread(() -> playSound(dragDropSoundKey));
                // Cancelling from inside the task ends the Timer's thread after this single run
                // instead of leaving it idle.
                promptTimer.cancel();
            }
        }, 500);

        // The score board appears only when the round ends, either by time-out or by the round-5
        // win.
        scoreBoardButton=findViewById(R.id.sore_baord);  //score button invisible before complete
        scoreBoardButton.setVisibility(android.view.View.GONE);

        titleText = findViewById(R.id.l_title);
        titleText.setTypeface(tf3);
        titleText.setOnClickListener(view -> playSound(dragDropSoundKey));
        //ended game view
        RelativeLayout endGame = findViewById(R.id.game_ended);
        // The same end-view layout is captured by the win listeners and shown again in onFinish
        // through a fresh lookup.
        endGame.setVisibility(android.view.View.GONE);
        homeButton = findViewById(R.id.play_home);
        homeButton.setVisibility(android.view.View.GONE);
        playAgainButton = findViewById(R.id.play_again);
        playAgainButton.setVisibility(android.view.View.GONE);
        playNowButton = findViewById(R.id.play_now);
        playNowButton.setVisibility(android.view.View.GONE);
        //word to be solved
        letterH=findViewById(R.id.hh);
        // Slots start without these letters; only the matching tile listener writes each one.
        letterU=findViewById(R.id.uu);
        letterN=findViewById(R.id.nn);
        letterD=findViewById(R.id.dd);
        letterR=findViewById(R.id.rr);
        letterE=findViewById(R.id.ee);
        letterDSecond=findViewById(R.id.ddd);

        // TILE WORD
        tileA = findViewById(R.id.a);
        // Tile fields are bound from view IDs of the same letter, except V, whose ID is v1.
        tileB = findViewById(R.id.b);
        tileC = findViewById(R.id.c);
        tileD = findViewById(R.id.d);
        tileE = findViewById(R.id.e);
        tileF = findViewById(R.id.f);
        tileG = findViewById(R.id.g);
        tileH = findViewById(R.id.h);
        tileI = findViewById(R.id.i);
        tileJ = findViewById(R.id.j);
        tileK = findViewById(R.id.k);
        tileL = findViewById(R.id.l);
        tileM = findViewById(R.id.m);
        tileN = findViewById(R.id.n);
        tileO = findViewById(R.id.o);
        tileQ = findViewById(R.id.q);
        tileR = findViewById(R.id.r);
        tileS = findViewById(R.id.s);
        tileT = findViewById(R.id.t);
        tileU = findViewById(R.id.u);
        tileV = findViewById(R.id.v1);

        tileW = findViewById(R.id.w);
        tileX = findViewById(R.id.x);
        tileY = findViewById(R.id.y);
        tileZ = findViewById(R.id.z);
        tileP = findViewById(R.id.p);

        //show message about round
        final TextView popText = findViewById(R.id.pop_txt);
        // The round banner shows at start with text built from the round extra; for round 3 it
        // reads "Round 3".
        popText.setTypeface(tf3);
        popText.setVisibility(android.view.View.VISIBLE);
        String round2 = "Round " + Integer.toString(round);
        popText.setText(round2);

        // After 0.9 seconds the banner slides out and is hidden on the UI thread; its Timer then
        // cancels itself so its thread ends.
        Timer popTimer = new Timer();
        popTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // this code will be executed after 0.9 seconds
                runOnUiThread(() -> {

                    // The slide-out starts before the view is set to GONE in the same UI-thread
                    // step.
                    popText.startAnimation(outAnimation);
                    popText.setVisibility(android.view.View.GONE);
                });
                popTimer.cancel();
            }
        }, 900);

        // Timer views are styled here and changed later only by the countdown callbacks and the
        // win branches.
        timerText = findViewById(R.id.timer);
        timerLabel = findViewById(R.id.l_timer);
        timerText.setTypeface(tf2);
        timerLabel.setTypeface(tf);

        // Counts down 40 000 ms with a tick about every 1000 ms. Ticks update the display and
        // onFinish runs the losing path; cancel() from a win, a back-menu exit or onDestroy stops
        // both.
        countdownTimer = new CountDownTimer(40000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction: with 15 999 ms left the display shows 15,
                // so the first tick shortly after start shows 39, not 40.
                long thisSecond = millisUntilFinished / 1000;
                String currentSecond = "" + thisSecond;
                timerText.setText(currentSecond);

                // From 15 seconds down, each tick paints the count red and restarts the time-up
                // clip, so roughly the last fifteen ticks each play it anew.
                if (thisSecond <= 15) {
                    timerText.setTextColor(android.graphics.Color.RED);
                    playSound(timeUpSoundKey);
                }
            }

            @Override
            public void onFinish() {
                // The banner's only load request is made here, when the round has been lost; the
                // listener then shows either the banner or the fallback link.
                adView.loadAd(adRequest);
                playSound(ohMyGodSoundKey);
                // The score board reuses the button with the time_up background, unlike the
                // view-score background used by the round-5 win.
                scoreBoardButton.setVisibility(android.view.View.VISIBLE);
                scoreBoardButton.startAnimation(timeUpAnimation);
                scoreBoardButton.setBackgroundResource(R.drawable.time_up);
                dragLayout.setVisibility(android.view.View.GONE);

                timerText.setVisibility(android.view.View.GONE);
                timerLabel.setVisibility(android.view.View.GONE);
                levelText.setVisibility(android.view.View.GONE);
                roundText.setVisibility(android.view.View.GONE);
                secondRoundText.setVisibility(android.view.View.GONE);

                // Looked up again because this callback runs inside the anonymous timer, which has
                // no access to the onCreate local of the same name.
                RelativeLayout endGame = findViewById(R.id.game_ended);
                endGame.setVisibility(android.view.View.VISIBLE);
                homeButton.setVisibility(android.view.View.VISIBLE);
                homeButton.startAnimation(inAnimation);
                playAgainButton.setVisibility(android.view.View.VISIBLE);
                playAgainButton.startAnimation(inAnimation);

                // Hiding every tile ends input for the round, so no win check can run after time
                // is up.
                tileA.setVisibility(android.view.View.GONE);
                tileB.setVisibility(android.view.View.GONE);
                tileC.setVisibility(android.view.View.GONE);
                tileD.setVisibility(android.view.View.GONE);
                tileE.setVisibility(android.view.View.GONE);
                tileF.setVisibility(android.view.View.GONE);
                tileG.setVisibility(android.view.View.GONE);
                tileH.setVisibility(android.view.View.GONE);
                tileI.setVisibility(android.view.View.GONE);
                tileJ.setVisibility(android.view.View.GONE);
                tileK.setVisibility(android.view.View.GONE);
                tileL.setVisibility(android.view.View.GONE);
                tileM.setVisibility(android.view.View.GONE);
                tileN.setVisibility(android.view.View.GONE);
                tileO.setVisibility(android.view.View.GONE);
                tileQ.setVisibility(android.view.View.GONE);
                tileR.setVisibility(android.view.View.GONE);
                tileS.setVisibility(android.view.View.GONE);
                tileT.setVisibility(android.view.View.GONE);
                tileU.setVisibility(android.view.View.GONE);
                tileV.setVisibility(android.view.View.GONE);
                tileW.setVisibility(android.view.View.GONE);
                tileX.setVisibility(android.view.View.GONE);
                tileY.setVisibility(android.view.View.GONE);
                tileZ.setVisibility(android.view.View.GONE);
                tileP.setVisibility(android.view.View.GONE);
                titleText.setVisibility(android.view.View.GONE);

                // Opened writable just before the save and closed right after it, following the
                // same order as the win path.
                gameResultStore = new ScoreDatabase(hundred.this);
                gameResultStore.openWritable();
                Calendar cal = Calendar.getInstance();
                System.out.println("Current time => " + cal.getTime());
                // "HH" is the 24-hour clock, so 14:05 and 02:05 are stored apart. Locale.US keeps
                // the month abbreviation in English whatever the device language is.
                SimpleDateFormat format = new SimpleDateFormat(
                        "dd-MMM-yyyy HH:mm", Locale.US);
                String dateText = format.format(cal.getTime());

                // Records the lost round under "Hard" with the "Fail" status and the level from
                // the intent; every numeric field except the level is passed as zero.
                gameResultStore.saveResult("Hard",0, 0, dateText, 0, "Fail", level,0);
                // Shown before the store is closed; the interstitial or popup appears over the end
                // view that was just made visible.
                showInterstitialOrPopup();
                gameResultStore.close();
            }
        };

        // Started only after every view it touches has been looked up.
        countdownTimer.start();

        // CLICK AND CHECK FOR WIN
        tileH.setOnClickListener(v -> {
            // H tile: marks the tile as correct, plays the click, locks the tile and fills the H
            // slot, then runs the full-word check that every correct-tile listener shares.
            tileH.setBackgroundResource(R.drawable.memory_cover_a_ok);
            playSound(clickSoundKey);
            // Disabling the tile means each correct letter is placed once, whatever order the six
            // taps come in.
            tileH.setEnabled(false);
            letterH.startAnimation(animationArrest);
            letterH.setText("H");

            //Check for Win
            if ((Objects.equals(letterH.getText().toString(), "H"))&&(Objects.equals(letterU.getText().toString(), "U"))&&
                    (Objects.equals(letterN.getText().toString(), "N"))&&(Objects.equals(letterD.getText().toString(), "D"))&&
                    (Objects.equals(letterR.getText().toString(), "R"))&&(Objects.equals(letterE.getText().toString(), "E"))&&
                    (Objects.equals(letterDSecond.getText().toString(), "D"))){
                // All seven slots match, so the word is complete and this tap wins the round.
                titleText.setText(R.string.Congratulation);
                // Cancelled first so the countdown cannot reach onFinish and save a Fail for a
                // round that has just been won.
                countdownTimer.cancel();
                timerText.setVisibility(android.view.View.VISIBLE);
                // With the countdown stopped, this leaves the timer showing the seconds that were
                // left at the moment of the win.
                timerText.setText(timerText.getText().toString());
                //hide all the blocks
                tileA.setVisibility(android.view.View.GONE);
                // Hiding every tile stops further taps while the next round is pending or the end
                // view is shown.
                tileB.setVisibility(android.view.View.GONE);
                tileC.setVisibility(android.view.View.GONE);
                tileD.setVisibility(android.view.View.GONE);
                tileE.setVisibility(android.view.View.GONE);
                tileF.setVisibility(android.view.View.GONE);
                tileG.setVisibility(android.view.View.GONE);
                tileH.setVisibility(android.view.View.GONE);
                tileI.setVisibility(android.view.View.GONE);
                tileJ.setVisibility(android.view.View.GONE);
                tileK.setVisibility(android.view.View.GONE);
                tileL.setVisibility(android.view.View.GONE);
                tileM.setVisibility(android.view.View.GONE);
                tileN.setVisibility(android.view.View.GONE);
                tileO.setVisibility(android.view.View.GONE);
                tileQ.setVisibility(android.view.View.GONE);
                tileR.setVisibility(android.view.View.GONE);
                tileS.setVisibility(android.view.View.GONE);
                tileT.setVisibility(android.view.View.GONE);
                tileU.setVisibility(android.view.View.GONE);
                tileV.setVisibility(android.view.View.GONE);
                tileW.setVisibility(android.view.View.GONE);
                tileX.setVisibility(android.view.View.GONE);
                tileY.setVisibility(android.view.View.GONE);
                tileZ.setVisibility(android.view.View.GONE);
                tileP.setVisibility(android.view.View.GONE);

                // Round 5 is treated as the last: the test compares the shown round text, so for
                // example "4" fails it and the round moves on to round 5.
                if (roundText.getText().toString().equals("5")) {
                    // Final win: play the cheer, show the score board with the view-score
                    // background, hide the puzzle area and the labels, and open the end view with
                    // the play-now button.
                    playSound(winSoundKey);
                    scoreBoardButton.setVisibility(android.view.View.VISIBLE);
                    scoreBoardButton.startAnimation(timeUpAnimation);
                    scoreBoardButton.setBackgroundResource(R.drawable.ic_view_score);
                    timerLabel.setVisibility(android.view.View.GONE);
                    timerText.setVisibility(android.view.View.GONE);
                    dragLayout.setVisibility(android.view.View.GONE);
                    levelText.setVisibility(android.view.View.GONE);
                    roundText.setVisibility(android.view.View.GONE);
                    secondRoundText.setVisibility(android.view.View.GONE);

                    endGame.setVisibility(android.view.View.VISIBLE);
                    playNowButton.setVisibility(android.view.View.VISIBLE);
                    playAgainButton.startAnimation(inAnimation);
                    homeButton.setVisibility(android.view.View.VISIBLE);
                    homeButton.startAnimation(inAnimation);
                    playAgainButton.setVisibility(android.view.View.VISIBLE);
                    playAgainButton.startAnimation(inAnimation);

                    // Opens a fresh store for this one Pass record and closes it right after.
                    gameResultStore = new ScoreDatabase(this);
                    gameResultStore.openWritable();

                    Calendar cal = Calendar.getInstance();
                    System.out.println("Current time => " + cal.getTime());

                    SimpleDateFormat format = new SimpleDateFormat(
                            "dd-MMM-yyyy HH:mm", Locale.US);

                    String dateText = format.format(cal.getTime());
                    // Pass record under "Hard" with status "Pass"; the level is passed in the last
                    // two positions, and the other numbers are fixed values.
                    gameResultStore.saveResult("Hard",5, 0, dateText, 100, "Pass", level,level);
                    gameResultStore.close();

                    // Returning here skips scheduling a next round after the final win.
                    return;
                }  playSound(yesGoodSoundKey); //play voice if win but not yet round 5
                // The timer is kept in nextRoundTimer so the back menu can cancel it during the
                // two-second wait, and it is kept in a local variable so the task can cancel its
                // own timer.
                Timer timer = nextRoundTimer = new Timer();
                // After two seconds, the next round screen is started on the UI thread with the
                // same level and the round number plus one.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // this code will be executed after 2 seconds
                        runOnUiThread(() -> {
                            // Each next round opens the same activity class; which round it plays
                            // is decided by the extras below.
                            Intent nextRound = new Intent(hundred.this, math_q_hard_3.class);//go to next round
                            //get current round
                            int currentRound = Integer.parseInt(roundText.getText().toString());
                            // The level read in onCreate is passed on unchanged, so every round of
                            // this run saves under the same level.
                            nextRound.putExtra("level", level);
                            // The round is read back from the screen text and increased by one;
                            // for example "2" becomes 3.
                            nextRound.putExtra("round", currentRound + 1);
                            startActivity(nextRound);
                        });
                        // Ends this one-shot timer's thread once the next round has been posted to
                        // the UI thread.
                        timer.cancel();
                    }
                }, 2000);
            }
        });
        // U tile: plays the well-done clip, then marks, clicks, locks and fills the U slot before
        // the same full-word check as the H tile.
        tileU.setOnClickListener(v -> {
            playSound(yesGoodSoundKey);
            tileU.setBackgroundResource(R.drawable.memory_cover_a_ok);
            playSound(clickSoundKey);
            tileU.setEnabled(false);
            letterU.startAnimation(animationArrest);
            letterU.setText("U");

            //Check for Win
            if ((Objects.equals(letterH.getText().toString(), "H"))&&(Objects.equals(letterU.getText().toString(), "U"))&&
                    (Objects.equals(letterN.getText().toString(), "N"))&&(Objects.equals(letterD.getText().toString(), "D"))&&
                    (Objects.equals(letterR.getText().toString(), "R"))&&(Objects.equals(letterE.getText().toString(), "E"))&&
                    (Objects.equals(letterDSecond.getText().toString(), "D"))){
                // Same win handling as for the H tile: cancel the countdown, freeze the timer
                // display and hide the tiles.
                titleText.setText(R.string.Congratulation);
                countdownTimer.cancel();
                timerText.setVisibility(android.view.View.VISIBLE);
                timerText.setText(timerText.getText().toString());
                //hide all the blocks
                tileA.setVisibility(android.view.View.GONE);
                tileB.setVisibility(android.view.View.GONE);
                tileC.setVisibility(android.view.View.GONE);
                tileD.setVisibility(android.view.View.GONE);
                tileE.setVisibility(android.view.View.GONE);
                tileF.setVisibility(android.view.View.GONE);
                tileG.setVisibility(android.view.View.GONE);
                tileH.setVisibility(android.view.View.GONE);
                tileI.setVisibility(android.view.View.GONE);
                tileJ.setVisibility(android.view.View.GONE);
                tileK.setVisibility(android.view.View.GONE);
                tileL.setVisibility(android.view.View.GONE);
                tileM.setVisibility(android.view.View.GONE);
                tileN.setVisibility(android.view.View.GONE);
                tileO.setVisibility(android.view.View.GONE);
                tileQ.setVisibility(android.view.View.GONE);
                tileR.setVisibility(android.view.View.GONE);
                tileS.setVisibility(android.view.View.GONE);
                tileT.setVisibility(android.view.View.GONE);
                tileU.setVisibility(android.view.View.GONE);
                tileV.setVisibility(android.view.View.GONE);
                tileW.setVisibility(android.view.View.GONE);
                tileX.setVisibility(android.view.View.GONE);
                tileY.setVisibility(android.view.View.GONE);
                tileZ.setVisibility(android.view.View.GONE);
                tileP.setVisibility(android.view.View.GONE);

                // Final-round test on the displayed round text, as in the H tile's listener.
                if (roundText.getText().toString().equals("5")) {
                    playSound(winSoundKey);
                    scoreBoardButton.setVisibility(android.view.View.VISIBLE);
                    scoreBoardButton.startAnimation(timeUpAnimation);
                    scoreBoardButton.setBackgroundResource(R.drawable.ic_view_score);
                    timerLabel.setVisibility(android.view.View.GONE);
                    timerText.setVisibility(android.view.View.GONE);
                    dragLayout.setVisibility(android.view.View.GONE);
                    levelText.setVisibility(android.view.View.GONE);
                    roundText.setVisibility(android.view.View.GONE);
                    secondRoundText.setVisibility(android.view.View.GONE);

                    endGame.setVisibility(android.view.View.VISIBLE);
                    playNowButton.setVisibility(android.view.View.VISIBLE);
                    playAgainButton.startAnimation(inAnimation);
                    homeButton.setVisibility(android.view.View.VISIBLE);
                    homeButton.startAnimation(inAnimation);
                    playAgainButton.setVisibility(android.view.View.VISIBLE);
                    playAgainButton.startAnimation(inAnimation);

                    gameResultStore = new ScoreDatabase(this);
                    gameResultStore.openWritable();

                    Calendar cal = Calendar.getInstance();
                    System.out.println("Current time => " + cal.getTime());

                    SimpleDateFormat format = new SimpleDateFormat(
                            "dd-MMM-yyyy HH:mm", Locale.US);

                    String dateText = format.format(cal.getTime());
                    gameResultStore.saveResult("Hard",5, 0, dateText, 100, "Pass", level,level);
                    gameResultStore.close();

                    return;
                }  playSound(yesGoodSoundKey); //play voice if win but not yet round 5
                // Same two-second next-round task as in the H tile, stored where the back menu can
                // cancel it.
                Timer timer = nextRoundTimer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // this code will be executed after 2 seconds
                        runOnUiThread(() -> {
                            Intent nextRound = new Intent(hundred.this, math_q_hard_3.class);//go to next round
                            //get current round
                            int currentRound = Integer.parseInt(roundText.getText().toString());
                            nextRound.putExtra("level", level);
                            nextRound.putExtra("round", currentRound + 1);
                            startActivity(nextRound);
                        });
                        timer.cancel();
                    }
                }, 2000);
            }
        });

        // N tile: same sequence as the U tile, filling the N slot before the full-word check.
        tileN.setOnClickListener(v -> {
            playSound(yesGoodSoundKey);
            tileN.setBackgroundResource(R.drawable.memory_cover_a_ok);
            playSound(clickSoundKey);

            tileN.setEnabled(false);
            letterN.startAnimation(animationArrest);
            letterN.setText("N");

            //Check for Win
            if ((Objects.equals(letterH.getText().toString(), "H"))&&(Objects.equals(letterU.getText().toString(), "U"))&&
                    (Objects.equals(letterN.getText().toString(), "N"))&&(Objects.equals(letterD.getText().toString(), "D"))&&
                    (Objects.equals(letterR.getText().toString(), "R"))&&(Objects.equals(letterE.getText().toString(), "E"))&&
                    (Objects.equals(letterDSecond.getText().toString(), "D"))){
                // The word is complete; the countdown is cancelled before anything else so
                // onFinish cannot also run.
                titleText.setText(R.string.Congratulation);
                countdownTimer.cancel();
                timerText.setVisibility(android.view.View.VISIBLE);
                timerText.setText(timerText.getText().toString());
                //hide all the blocks
                tileA.setVisibility(android.view.View.GONE);
                tileB.setVisibility(android.view.View.GONE);
                tileC.setVisibility(android.view.View.GONE);
                tileD.setVisibility(android.view.View.GONE);
                tileE.setVisibility(android.view.View.GONE);
                tileF.setVisibility(android.view.View.GONE);
                tileG.setVisibility(android.view.View.GONE);
                tileH.setVisibility(android.view.View.GONE);
                tileI.setVisibility(android.view.View.GONE);
                tileJ.setVisibility(android.view.View.GONE);
                tileK.setVisibility(android.view.View.GONE);
                tileL.setVisibility(android.view.View.GONE);
                tileM.setVisibility(android.view.View.GONE);
                tileN.setVisibility(android.view.View.GONE);
                tileO.setVisibility(android.view.View.GONE);
                tileQ.setVisibility(android.view.View.GONE);
                tileR.setVisibility(android.view.View.GONE);
                tileS.setVisibility(android.view.View.GONE);
                tileT.setVisibility(android.view.View.GONE);
                tileU.setVisibility(android.view.View.GONE);
                tileV.setVisibility(android.view.View.GONE);
                tileW.setVisibility(android.view.View.GONE);
                tileX.setVisibility(android.view.View.GONE);
                tileY.setVisibility(android.view.View.GONE);
                tileZ.setVisibility(android.view.View.GONE);
                tileP.setVisibility(android.view.View.GONE);

                // Last-round test on the round text; any other text moves on to the next round
                // below.
                if (roundText.getText().toString().equals("5")) {
                    playSound(winSoundKey);
                    scoreBoardButton.setVisibility(android.view.View.VISIBLE);
                    scoreBoardButton.startAnimation(timeUpAnimation);
                    scoreBoardButton.setBackgroundResource(R.drawable.ic_view_score);
                    timerLabel.setVisibility(android.view.View.GONE);
                    timerText.setVisibility(android.view.View.GONE);
                    dragLayout.setVisibility(android.view.View.GONE);
                    levelText.setVisibility(android.view.View.GONE);
                    roundText.setVisibility(android.view.View.GONE);
                    secondRoundText.setVisibility(android.view.View.GONE);

                    endGame.setVisibility(android.view.View.VISIBLE);
                    playNowButton.setVisibility(android.view.View.VISIBLE);
                    playAgainButton.startAnimation(inAnimation);
                    homeButton.setVisibility(android.view.View.VISIBLE);
                    homeButton.startAnimation(inAnimation);
                    playAgainButton.setVisibility(android.view.View.VISIBLE);
                    playAgainButton.startAnimation(inAnimation);

                    gameResultStore = new ScoreDatabase(this);
                    gameResultStore.openWritable();

                    Calendar cal = Calendar.getInstance();
                    System.out.println("Current time => " + cal.getTime());

                    SimpleDateFormat format = new SimpleDateFormat(
                            "dd-MMM-yyyy HH:mm", Locale.US);

                    String dateText = format.format(cal.getTime());
                    gameResultStore.saveResult("Hard",5, 0, dateText, 100, "Pass", level,level);
                    gameResultStore.close();

                    return;
                }  playSound(yesGoodSoundKey); //play voice if win but not yet round 5
                // Pending next round; kept in nextRoundTimer for the back menu.
                Timer timer = nextRoundTimer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // this code will be executed after 2 seconds
                        runOnUiThread(() -> {
                            Intent nextRound = new Intent(hundred.this, math_q_hard_3.class);//go to next round

                            //get current round
                            int currentRound = Integer.parseInt(roundText.getText().toString());
                            nextRound.putExtra("level", level);
                            nextRound.putExtra("round", currentRound + 1);
                            startActivity(nextRound);
                        });
                        timer.cancel();
                    }
                }, 2000);
            }
        });

        // D tile: one tap fills both D slots, so the word needs six correct taps rather than
        // seven.
        tileD.setOnClickListener(v -> {
            tileD.setBackgroundResource(R.drawable.memory_cover_a_ok);
            playSound(clickSoundKey);

            tileD.setEnabled(false);
            letterD.startAnimation(animationArrest);
            letterD.setText("D");
            letterDSecond.startAnimation(animationArrest);
            letterDSecond.setText("D");

            //Check for Win
            if ((Objects.equals(letterH.getText().toString(), "H"))&&(Objects.equals(letterU.getText().toString(), "U"))&&
                    (Objects.equals(letterN.getText().toString(), "N"))&&(Objects.equals(letterD.getText().toString(), "D"))&&
                    (Objects.equals(letterR.getText().toString(), "R"))&&(Objects.equals(letterE.getText().toString(), "E"))&&
                    (Objects.equals(letterDSecond.getText().toString(), "D"))){
                // Win reached through the D tile; the handling is the same as for the other
                // correct tiles.
                titleText.setText(R.string.Congratulation);
                countdownTimer.cancel();
                timerText.setVisibility(android.view.View.VISIBLE);
                timerText.setText(timerText.getText().toString());
                //hide all the blocks
                tileA.setVisibility(android.view.View.GONE);
                tileB.setVisibility(android.view.View.GONE);
                tileC.setVisibility(android.view.View.GONE);
                tileD.setVisibility(android.view.View.GONE);
                tileE.setVisibility(android.view.View.GONE);
                tileF.setVisibility(android.view.View.GONE);
                tileG.setVisibility(android.view.View.GONE);
                tileH.setVisibility(android.view.View.GONE);
                tileI.setVisibility(android.view.View.GONE);
                tileJ.setVisibility(android.view.View.GONE);
                tileK.setVisibility(android.view.View.GONE);
                tileL.setVisibility(android.view.View.GONE);
                tileM.setVisibility(android.view.View.GONE);
                tileN.setVisibility(android.view.View.GONE);
                tileO.setVisibility(android.view.View.GONE);
                tileQ.setVisibility(android.view.View.GONE);
                tileR.setVisibility(android.view.View.GONE);
                tileS.setVisibility(android.view.View.GONE);
                tileT.setVisibility(android.view.View.GONE);
                tileU.setVisibility(android.view.View.GONE);
                tileV.setVisibility(android.view.View.GONE);
                tileW.setVisibility(android.view.View.GONE);
                tileX.setVisibility(android.view.View.GONE);
                tileY.setVisibility(android.view.View.GONE);
                tileZ.setVisibility(android.view.View.GONE);
                tileP.setVisibility(android.view.View.GONE);

                // The final round is decided by the round text, not by a counter in this class.
                if (roundText.getText().toString().equals("5")) {
                    playSound(winSoundKey);
                    scoreBoardButton.setVisibility(android.view.View.VISIBLE);
                    scoreBoardButton.startAnimation(timeUpAnimation);
                    scoreBoardButton.setBackgroundResource(R.drawable.ic_view_score);
                    timerLabel.setVisibility(android.view.View.GONE);
                    timerText.setVisibility(android.view.View.GONE);
                    dragLayout.setVisibility(android.view.View.GONE);
                    levelText.setVisibility(android.view.View.GONE);
                    roundText.setVisibility(android.view.View.GONE);
                    secondRoundText.setVisibility(android.view.View.GONE);

                    endGame.setVisibility(android.view.View.VISIBLE);
                    playNowButton.setVisibility(android.view.View.VISIBLE);
                    playAgainButton.startAnimation(inAnimation);
                    homeButton.setVisibility(android.view.View.VISIBLE);
                    homeButton.startAnimation(inAnimation);
                    playAgainButton.setVisibility(android.view.View.VISIBLE);
                    playAgainButton.startAnimation(inAnimation);

                    gameResultStore = new ScoreDatabase(this);
                    gameResultStore.openWritable();

                    Calendar cal = Calendar.getInstance();
                    System.out.println("Current time => " + cal.getTime());

                    SimpleDateFormat format = new SimpleDateFormat(
                            "dd-MMM-yyyy HH:mm", Locale.US);
                    String dateText = format.format(cal.getTime());
                    gameResultStore.saveResult("Hard",5, 0, dateText, 100, "Pass", level,level);
                    gameResultStore.close();

                    return;
                }  playSound(yesGoodSoundKey); //play voice if win but not yet round 5
                // Two-second delay before the next round, stored so a back-menu exit can cancel
                // it.
                Timer timer = nextRoundTimer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // this code will be executed after 2 seconds
                        runOnUiThread(() -> {
                            Intent nextRound = new Intent(hundred.this, math_q_hard_3.class);//go to next round
                            //get current round
                            int currentRound = Integer.parseInt(roundText.getText().toString());
                            nextRound.putExtra("level", level);
                            nextRound.putExtra("round", currentRound + 1);
                            startActivity(nextRound);
                        });
                        timer.cancel();
                    }
                }, 2000);
            }
        });
        // R tile: marks, clicks, locks and fills the R slot, then runs the full-word check.
        tileR.setOnClickListener(v -> {
            tileR.setBackgroundResource(R.drawable.memory_cover_a_ok);
            playSound(clickSoundKey);

            tileR.setEnabled(false);
            letterR.startAnimation(animationArrest);
            letterR.setText("R");

            //Check for Win
            if ((Objects.equals(letterH.getText().toString(), "H"))&&(Objects.equals(letterU.getText().toString(), "U"))&&
                    (Objects.equals(letterN.getText().toString(), "N"))&&(Objects.equals(letterD.getText().toString(), "D"))&&
                    (Objects.equals(letterR.getText().toString(), "R"))&&(Objects.equals(letterE.getText().toString(), "E"))&&
                    (Objects.equals(letterDSecond.getText().toString(), "D"))){
                // Cancelling here keeps a won round from also being saved as a Fail when the clock
                // would have run out.
                titleText.setText(R.string.Congratulation);
                countdownTimer.cancel();
                timerText.setVisibility(android.view.View.VISIBLE);
                timerText.setText(timerText.getText().toString());
                //hide all the blocks
                tileA.setVisibility(android.view.View.GONE);
                tileB.setVisibility(android.view.View.GONE);
                tileC.setVisibility(android.view.View.GONE);
                tileD.setVisibility(android.view.View.GONE);
                tileE.setVisibility(android.view.View.GONE);
                tileF.setVisibility(android.view.View.GONE);
                tileG.setVisibility(android.view.View.GONE);
                tileH.setVisibility(android.view.View.GONE);
                tileI.setVisibility(android.view.View.GONE);
                tileJ.setVisibility(android.view.View.GONE);
                tileK.setVisibility(android.view.View.GONE);
                tileL.setVisibility(android.view.View.GONE);
                tileM.setVisibility(android.view.View.GONE);
                tileN.setVisibility(android.view.View.GONE);
                tileO.setVisibility(android.view.View.GONE);
                tileQ.setVisibility(android.view.View.GONE);
                tileR.setVisibility(android.view.View.GONE);
                tileS.setVisibility(android.view.View.GONE);
                tileT.setVisibility(android.view.View.GONE);
                tileU.setVisibility(android.view.View.GONE);
                tileV.setVisibility(android.view.View.GONE);
                tileW.setVisibility(android.view.View.GONE);
                tileX.setVisibility(android.view.View.GONE);
                tileY.setVisibility(android.view.View.GONE);
                tileZ.setVisibility(android.view.View.GONE);
                tileP.setVisibility(android.view.View.GONE);

                // Shown round "5" ends the run with the score board instead of a next round.
                if (roundText.getText().toString().equals("5")) {
                    playSound(winSoundKey);
                    scoreBoardButton.setVisibility(android.view.View.VISIBLE);
                    scoreBoardButton.startAnimation(timeUpAnimation);
                    scoreBoardButton.setBackgroundResource(R.drawable.ic_view_score);
                    timerLabel.setVisibility(android.view.View.GONE);
                    timerText.setVisibility(android.view.View.GONE);
                    dragLayout.setVisibility(android.view.View.GONE);
                    levelText.setVisibility(android.view.View.GONE);
                    roundText.setVisibility(android.view.View.GONE);
                    secondRoundText.setVisibility(android.view.View.GONE);

                    endGame.setVisibility(android.view.View.VISIBLE);
                    playNowButton.setVisibility(android.view.View.VISIBLE);
                    playAgainButton.startAnimation(inAnimation);
                    homeButton.setVisibility(android.view.View.VISIBLE);
                    homeButton.startAnimation(inAnimation);
                    playAgainButton.setVisibility(android.view.View.VISIBLE);
                    playAgainButton.startAnimation(inAnimation);

                    gameResultStore = new ScoreDatabase(this);
                    gameResultStore.openWritable();

                    Calendar cal = Calendar.getInstance();
                    System.out.println("Current time => " + cal.getTime());

                    SimpleDateFormat format = new SimpleDateFormat(
                            "dd-MMM-yyyy HH:mm", Locale.US);
                    String dateText = format.format(cal.getTime());
                    gameResultStore.saveResult("Hard",5, 0, dateText, 100, "Pass", level,level);
                    gameResultStore.close();

                    return;
                }  playSound(yesGoodSoundKey); //play voice if win but not yet round 5
                // Next-round task for a win completed by the R tile.
                Timer timer = nextRoundTimer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // this code will be executed after 2 seconds
                        runOnUiThread(() -> {
                            Intent nextRound = new Intent(hundred.this, math_q_hard_3.class);//go to next round
                            //get current round
                            int currentRound = Integer.parseInt(roundText.getText().toString());
                            nextRound.putExtra("level", level);
                            nextRound.putExtra("round", currentRound + 1);
                            startActivity(nextRound);
                        });
                        timer.cancel();
                    }
                }, 2000);
            }
        });

        // E tile: marks, clicks, locks and fills the E slot, then runs the full-word check.
        tileE.setOnClickListener(v -> {
            tileE.setBackgroundResource(R.drawable.memory_cover_a_ok);
            playSound(clickSoundKey);

            tileE.setEnabled(false);
            letterE.startAnimation(animationArrest);
            letterE.setText("E");

            //Check for Win
            if ((Objects.equals(letterH.getText().toString(), "H"))&&(Objects.equals(letterU.getText().toString(), "U"))&&
                    (Objects.equals(letterN.getText().toString(), "N"))&&(Objects.equals(letterD.getText().toString(), "D"))&&
                    (Objects.equals(letterR.getText().toString(), "R"))&&(Objects.equals(letterE.getText().toString(), "E"))&&
                    (Objects.equals(letterDSecond.getText().toString(), "D"))){
                // Word completed by the E tile; win handling as for the other correct tiles.
                titleText.setText(R.string.Congratulation);
                countdownTimer.cancel();
                timerText.setVisibility(android.view.View.VISIBLE);
                timerText.setText(timerText.getText().toString());
                //hide all the blocks
                tileA.setVisibility(android.view.View.GONE);
                tileB.setVisibility(android.view.View.GONE);
                tileC.setVisibility(android.view.View.GONE);
                tileD.setVisibility(android.view.View.GONE);
                tileE.setVisibility(android.view.View.GONE);
                tileF.setVisibility(android.view.View.GONE);
                tileG.setVisibility(android.view.View.GONE);
                tileH.setVisibility(android.view.View.GONE);
                tileI.setVisibility(android.view.View.GONE);
                tileJ.setVisibility(android.view.View.GONE);
                tileK.setVisibility(android.view.View.GONE);
                tileL.setVisibility(android.view.View.GONE);
                tileM.setVisibility(android.view.View.GONE);
                tileN.setVisibility(android.view.View.GONE);
                tileO.setVisibility(android.view.View.GONE);
                tileQ.setVisibility(android.view.View.GONE);
                tileR.setVisibility(android.view.View.GONE);
                tileS.setVisibility(android.view.View.GONE);
                tileT.setVisibility(android.view.View.GONE);
                tileU.setVisibility(android.view.View.GONE);
                tileV.setVisibility(android.view.View.GONE);
                tileW.setVisibility(android.view.View.GONE);
                tileX.setVisibility(android.view.View.GONE);
                tileY.setVisibility(android.view.View.GONE);
                tileZ.setVisibility(android.view.View.GONE);
                tileP.setVisibility(android.view.View.GONE);

                if (roundText.getText().toString().equals("5")) {
                    playSound(winSoundKey);
                    scoreBoardButton.setVisibility(android.view.View.VISIBLE);
                    scoreBoardButton.startAnimation(timeUpAnimation);
                    scoreBoardButton.setBackgroundResource(R.drawable.ic_view_score);
                    timerLabel.setVisibility(android.view.View.GONE);
                    timerText.setVisibility(android.view.View.GONE);
                    dragLayout.setVisibility(android.view.View.GONE);
                    levelText.setVisibility(android.view.View.GONE);
                    roundText.setVisibility(android.view.View.GONE);
                    secondRoundText.setVisibility(android.view.View.GONE);

                    // Looks up the end view by ID instead of using the captured local, reaching
                    // the same layout.
                    findViewById(R.id.game_ended).setVisibility(android.view.View.VISIBLE);
                    playNowButton.setVisibility(android.view.View.VISIBLE);
                    playAgainButton.startAnimation(inAnimation);
                    homeButton.setVisibility(android.view.View.VISIBLE);
                    homeButton.startAnimation(inAnimation);
                    playAgainButton.setVisibility(android.view.View.VISIBLE);
                    playAgainButton.startAnimation(inAnimation);

                    gameResultStore = new ScoreDatabase(this);
                    gameResultStore.openWritable();

                    Calendar cal = Calendar.getInstance();
                    System.out.println("Current time => " + cal.getTime());

                    SimpleDateFormat format = new SimpleDateFormat(
                            "dd-MMM-yyyy HH:mm", Locale.US);

                    String dateText = format.format(cal.getTime());
                    gameResultStore.saveResult("Hard",5, 0, dateText, 100, "Pass", level,level);
                    gameResultStore.close();

                    return;
                }  playSound(yesGoodSoundKey); //play voice if win but not yet round 5
                // Next-round task for a win completed by the E tile, stored in nextRoundTimer like
                // the others.
                Timer timer = nextRoundTimer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // this code will be executed after 2 seconds
                        runOnUiThread(() -> {
                            Intent nextRound = new Intent(hundred.this, math_q_hard_3.class);//go to next round

                            //get current round
                            int currentRound = Integer.parseInt(roundText.getText().toString());
                            nextRound.putExtra("level", level);
                            nextRound.putExtra("round", currentRound + 1);
                            startActivity(nextRound);
                        });
                        timer.cancel();
                    }
                }, 2000);
            }
        });


        // Wrong tile: buzzer, grow animation and the "no" background, then disabled so the same
        // mistake cannot be tapped again. Wrong taps never cost time and never touch the answer
        // slots.
        tileA.setOnClickListener(v -> {
            playSound(failSoundKey);
            tileA.startAnimation(animationArrest);
            tileA.setBackgroundResource(R.drawable.memory_cover_a_no);
            tileA.setEnabled(false);
        });
        tileB.setOnClickListener(v -> {
            playSound(failSoundKey);
            tileB.startAnimation(animationArrest);
            tileB.setBackgroundResource(R.drawable.memory_cover_a_no);
            tileB.setEnabled(false);
        });
        tileC.setOnClickListener(v -> {
            playSound(failSoundKey);
            tileC.startAnimation(animationArrest);
            tileC.setBackgroundResource(R.drawable.memory_cover_a_no);
            tileC.setEnabled(false);
        });

        //tiles for D and E here see above

        tileF.setOnClickListener(v -> {
            // Wrong tile F, handled like A.
            playSound(failSoundKey);
            tileF.startAnimation(animationArrest);
            tileF.setBackgroundResource(R.drawable.memory_cover_a_no);
            tileF.setEnabled(false);
        });
        tileG.setOnClickListener(v -> {
            playSound(failSoundKey);
            tileG.startAnimation(animationArrest);
            tileG.setBackgroundResource(R.drawable.memory_cover_a_no);
            tileG.setEnabled(false);
        });
        //tile for H here see above
        tileI.setOnClickListener(v -> {
            playSound(failSoundKey);
            tileI.startAnimation(animationArrest);
            tileI.setBackgroundResource(R.drawable.memory_cover_a_no);
            tileI.setEnabled(false);
        });
        tileJ.setOnClickListener(v -> {
            playSound(failSoundKey);
            tileJ.startAnimation(animationArrest);
            tileJ.setBackgroundResource(R.drawable.memory_cover_a_no);
            tileJ.setEnabled(false);
        });
        tileK.setOnClickListener(v -> {
            playSound(failSoundKey);
            tileK.startAnimation(animationArrest);
            tileK.setBackgroundResource(R.drawable.memory_cover_a_no);
            tileK.setEnabled(false);
        });
        tileL.setOnClickListener(v -> {
            playSound(failSoundKey);
            tileL.startAnimation(animationArrest);
            tileL.setBackgroundResource(R.drawable.memory_cover_a_no);
            tileL.setEnabled(false);
        });
        tileM.setOnClickListener(v -> {
            playSound(failSoundKey);
            tileM.startAnimation(animationArrest);
            tileM.setBackgroundResource(R.drawable.memory_cover_a_no);
            tileM.setEnabled(false);
        });
        //tile for N here see above

        tileO.setOnClickListener(v -> {
            playSound(failSoundKey);
            tileO.startAnimation(animationArrest);
            tileO.setBackgroundResource(R.drawable.memory_cover_a_no);
            tileO.setEnabled(false);
        });
        // Wrong tile P, handled like A.
        tileP.setOnClickListener(v -> {
            playSound(failSoundKey);
            tileP.startAnimation(animationArrest);
            tileP.setBackgroundResource(R.drawable.memory_cover_a_no);
            tileP.setEnabled(false);
        });

        tileQ.setOnClickListener(v -> {
            playSound(failSoundKey);
            tileQ.startAnimation(animationArrest);
            tileQ.setBackgroundResource(R.drawable.memory_cover_a_no);
            tileQ.setEnabled(false);
        });

        //tile for R here see above

        tileS.setOnClickListener(v -> {
            playSound(failSoundKey);
            tileS.startAnimation(animationArrest);
            tileS.setBackgroundResource(R.drawable.memory_cover_a_no);
            tileS.setEnabled(false);
        });
        tileT.setOnClickListener(v -> {
            playSound(failSoundKey);
            tileT.startAnimation(animationArrest);
            tileT.setBackgroundResource(R.drawable.memory_cover_a_no);
            tileT.setEnabled(false);
        });
        //tile for U here see above

        tileV.setOnClickListener(v -> {
            playSound(failSoundKey);
            tileV.startAnimation(animationArrest);
            tileV.setBackgroundResource(R.drawable.memory_cover_a_no);
            tileV.setEnabled(false);
        });
        tileW.setOnClickListener(v -> {
            playSound(failSoundKey);
            tileW.startAnimation(animationArrest);
            tileW.setBackgroundResource(R.drawable.memory_cover_a_no);
            tileW.setEnabled(false);
        });
        tileX.setOnClickListener(v -> {
            playSound(failSoundKey);
            tileX.startAnimation(animationArrest);
            tileX.setBackgroundResource(R.drawable.memory_cover_a_no);
            tileX.setEnabled(false);
        });
        tileY.setOnClickListener(v -> {
            playSound(failSoundKey);
            tileY.startAnimation(animationArrest);
            tileY.setBackgroundResource(R.drawable.memory_cover_a_no);
            tileY.setEnabled(false);
        });
        tileZ.setOnClickListener(v -> {
            playSound(failSoundKey);
            tileZ.startAnimation(animationArrest);
            tileZ.setBackgroundResource(R.drawable.memory_cover_a_no);
            tileZ.setEnabled(false);
        });





        // End-view home: opens the hard-level selection screen, clearing activities above it if it
        // is already in the task.
        homeButton.setOnClickListener(v -> {
            Intent menuIntent = new Intent();
            menuIntent.setClassName("com.garlato.kidsmath2", "com.garlato.kidsmath2.math_level_selection_q_hard");
            menuIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            menuIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(menuIntent);
        });
        // Restarts this level from round 1 by building the class name from the level; level 2, for
        // example, opens math_q_hard_2.
        playAgainButton.setOnClickListener(v -> {
            Intent resetIntent = new Intent();
            resetIntent.setClassName("com.garlato.kidsmath2", "com.garlato.kidsmath2.math_q_hard_" + level);
            resetIntent.putExtra("level", level);
            resetIntent.putExtra("round", 1);
            startActivity(resetIntent);
        });
        // Opens the next level's first round by class name; level 3, for example, opens
        // math_q_hard_4. Its bundle carries zero scores and round 1 but no level value.
        playNowButton.setOnClickListener(v -> {
            Intent nextIntent = new Intent();
            nextIntent.setClassName("com.garlato.kidsmath2", "com.garlato.kidsmath2.math_q_hard_" + (level+1));
            Bundle b1 = new Bundle();
            b1.putInt("score", 0);
            b1.putInt("scoreIncorrect", 0);
            b1.putInt("round", 1);
            nextIntent.putExtras(b1);
            startActivity(nextIntent);
        });
    }

    /**
     * Releases the banner and stops the countdown before the framework teardown, then tells
     * Chartboost the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // A countdown still running would save a Fail and open a dialog after the screen is gone.
        countdownTimer.cancel();
        super.onDestroy();
        Chartboost.onDestroy(this);
    }

    /**
     * Pauses the banner before the framework pause, then forwards the pause to Chartboost; the
     * countdown keeps running while the screen is paused.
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
     * Resumes the banner after the framework resume, then forwards the resume to Chartboost.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        Chartboost.onResume(this);
    }

    /**
     * Forwards the start to Chartboost after the framework start.
     */
    @Override
    public void onStart()
    {
        super.onStart();
        Chartboost.onStart(this);
    }

    /**
     * Forwards the stop to Chartboost after the framework stop.
     */
    @Override
    public void onStop()
    {
        super.onStop();
        Chartboost.onStop(this);
    }

}
