/*
 * Runs one timed round of a letter-tile puzzle. The player taps tiles: the four correct tiles fill
 * five slots that must read T, H, R, E, E, and each of the 22 decoy tiles only plays a fail sound
 * and disables itself. onCreate reads level and round from the launching intent, wires every view
 * and listener, and starts a 50-second CountDownTimer. Completing the slots cancels that
 * countdown, then either opens the next round of math_q_normal_1 after two seconds or, on round 5,
 * shows the end panel and saves a Pass record. If the countdown runs out first, onFinish hides the
 * board, saves a Fail record and shows an interstitial ad, or a store-link dialog when no ad is
 * loaded. The back key opens a menu whose ways out cancel both timers, and the lifecycle callbacks
 * pass through to the banner ad and the Chartboost SDK.
 */
package com.garlato.kidsmath2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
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
 * All round state lives in fields that onCreate sets up. Level and round exist only in the intent
 * extras and in roundText, and the completion check later reads roundText back.
 */
public class three extends Activity {

    /**
     * Stays hidden until the round ends. onFinish gives it the time_up background and a completed
     * round 5 gives it ic_view_score; both paths play timeUpAnimation on it.
     */
    private Button scoreBoardButton = null;

    /**
     * The 50-second countdown that onCreate builds and starts. It is cancelled when the slots are
     * completed, by each way out of the back menu, and in onDestroy. If none of these cancels it,
     * onFinish ends the round as a failure.
     */
    private CountDownTimer gameTimer = null;
    // The next round's delayed start after a won round; the back menu's ways out cancel it.
    private Timer nextRoundTimer = null;

    /**
     * A single player shared by every playSound call. Each call releases the previous player
     * before creating the next one, so starting a clip stops the one already playing.
     */
    MediaPlayer mediaPlayer = null;

    /**
     * timerText shows the whole seconds left, and timerLabel is its caption. roundText holds the
     * round number as text.
     */
    TextView timerText,timerLabel,levelLabel,roundText,questionText2;
    /**
     * All three are loaded in onCreate: timeUpAnimation from an animation resource, and the other
     * two as the platform's standard slide-in and slide-out animations.
     */
    private Animation timeUpAnimation;
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;

    /**
     * playSound compares its argument against these keys with Objects.equals. Any string that
     * matches none of its branches plays the default clip.
     */
    String winKey = "Win!";
    String failKey = "Fail!";
    String ohMyGodKey = "OhMyGod!";
    String youSoGoodKey = "YouSoGood!";
    String timeUpKey = "TimeUp!";
    String dragDropKey = "DragDrop";
    String clickKey = "Click";

    /**
     * The container of the play area. It is hidden at time-up and after the last round is
     * completed. A completed earlier round leaves it on screen until the next activity opens.
     */
    private RelativeLayout dragLayout;
    /**
     * tileT, tileH, tileR and tileE are the only tiles that write into the five slots; the 22
     * decoyTile fields only react with a fail sound. Both ending paths hide every tile by name, so
     * a tile added here must also be added to those lists.
     */
    private TextView titleText,slotT,slotH,slotR,slotE1,slotE2,
            decoyTile1, decoyTile2, decoyTile3, decoyTile4,
            tileE, decoyTile5, decoyTile6,
            tileH, decoyTile7, decoyTile8, decoyTile9,
            decoyTile10, decoyTile11,decoyTile12, decoyTile13,
            decoyTile15, tileR, decoyTile16,
            tileT, decoyTile17, decoyTile18,
            decoyTile19, decoyTile20, decoyTile21,
            decoyTile22, decoyTile14;

    /**
     * Hidden unless the banner fails to load. In that case it takes the banner's place and opens a
     * store listing.
     */
    Button wordPuzzleAdsButton;

    /**
     * The three end-panel buttons start hidden. Time-up shows home and play again, and a completed
     * final round also shows play now.
     */
    private ImageView homeButton;
    private ImageView playNowButton;
    private ImageView playAgainButton;

    /**
     * Created anew for each save and closed in the same callback, so no connection stays open
     * between saves.
     */
    private ScoreDatabase scoreDatabase;

    /**
     * bannerAd is requested only from the countdown's onFinish, and each loadAds call replaces
     * interstitialAd. adRequest is built once in onCreate, with the test devices, and reused for
     * the banner.
     */
    private AdView bannerAd;
    private InterstitialAd interstitialAd;
    AdRequest adRequest;

    /**
     * Creates a new interstitial on each call, replacing the previous one. Its listener's
     * onAdClosed() callback hands it a fresh request built without the device ids used here.
     */
    public void loadAds() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Only this first load registers test devices. The Chartboost delegate's reload also
        // builds its request without them.
        AdRequest adRequest1 = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("B6ADEFDC416A5DB50AA5CAFBD5B71A91")
                .build();
        interstitialAd.loadAd(adRequest1);
        // Only the close event is handled, so a failed load is not retried here. While isLoaded()
        // stays false, showInterstitial falls back to the word puzzle dialog.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                AdRequest adRequest = (new AdRequest.Builder()).build();
                interstitialAd.loadAd(adRequest);
            }
        });
    }

    /**
     * Plays one short clip chosen by key. Because Objects.equals accepts null, a null key matches
     * no branch and, like any unknown key, plays the welldone clip.
     */
    protected void playSound(String sound) {
        // Releasing first frees the previous player even while it is still playing, which stops
        // it. The countdown's last ten seconds rely on this so that the time-up clip restarts on
        // every tick.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // The keys are tested in order and the first match wins; each key is a distinct string, so
        // the order does not change which clip plays.
        if (Objects.equals(sound, winKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.kid_cheerring);
        } else if (Objects.equals(sound, failKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.fail_buzzer);
        } else if (Objects.equals(sound, ohMyGodKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.ohmygod);
        } else if (Objects.equals(sound, timeUpKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.time_up);
        } else if (Objects.equals(sound, dragDropKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.write_down_number);
        } else if (Objects.equals(sound, clickKey)) {
            mediaPlayer = MediaPlayer.create(this, R.raw.click);
        } else {
            mediaPlayer = MediaPlayer.create(this, R.raw.welldone);
        }
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(mp -> mediaPlayer.release());
    }

    /**
     * When interstitialAd.isLoaded() is false, the word puzzle dialog is shown instead, so the end
     * of a timed-out round always shows one or the other.
     */
    public void showInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            showWordPuzzleAdsDialog();
        }
    }

    /**
     * Builds a full-screen dialog that offers a store listing, with an exit button and a download
     * button. Within this class its only caller is showInterstitial.
     */
    public void showWordPuzzleAdsDialog() {
        final Dialog dialog = new Dialog(three.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // FLAG_NOT_FOCUSABLE is set before show() so the dialog does not take focus as it appears
        // and bring back the system bars that the immersive flags below hide. The flag is cleared
        // just after show() so the dialog can take focus again.
        Objects.requireNonNull(dialog.getWindow()).setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        Objects.requireNonNull(dialog.getWindow()).addFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        dialog.getWindow().getDecorView().setSystemUiVisibility(
                //switch to immersive mode
                // hide status bar & nav buttons
                android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav
                        | android.view.View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                        | android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // The content view is set before the window background is made transparent, so the
        // layout's own shapes show without the default dialog frame.
        dialog.setContentView(R.layout.pop_up_word_puzzle_ads);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        // Not cancelable, so neither the back key nor an outside touch closes it; exit and
        // download are the only ways out.
        dialog.setCancelable(false);
        final Button exit = dialog.findViewById(R.id.exit_word_puzzle);
        exit.setOnClickListener(v -> dialog.dismiss());
        final Button downloadIcon = dialog.findViewById(R.id.download_word_puzzle);
        // The dialog is dismissed before the store intent starts, so it does not stay attached to
        // this activity's window while the store opens.
        downloadIcon.setOnClickListener(v -> {
            dialog.dismiss();
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=kids.math.mathforkids"));
            startActivity(intent);
        });
        dialog.show();
        dialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Replaces the default back action. super is not called, so back never closes this screen
     * directly and instead opens a menu with home, level, chapter and exit.
     */
    @Override
    public void onBackPressed() {
        // Uses the same window setup as showWordPuzzleAdsDialog, including the focus-flag order
        // around show(), but with the back menu layout.
        final Dialog dialog = new Dialog(three.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(dialog.getWindow()).setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        Objects.requireNonNull(dialog.getWindow()).addFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        dialog.getWindow().getDecorView().setSystemUiVisibility(
                //switch to immersive mode
                // hide status bar & nav buttons
                android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav
                        | android.view.View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                        | android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        dialog.setContentView(R.layout.back_press_popup_animal);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        // Not cancelable, so pressing back again while the menu is open does not close it; only
        // the exit button does.
        dialog.setCancelable(false);
        final Button home = dialog.findViewById(R.id.home);
        final Button level = dialog.findViewById(R.id.level);
        final Button chapter = dialog.findViewById(R.id.chapter);
        // if button is clicked, close the custom dialog
        home.setOnClickListener(v -> {
            // Cancelling here stops onFinish from ending the round and saving a Fail after the
            // player has left. gameTimer is assigned in onCreate, before the menu can be opened.
            gameTimer.cancel();
            // nextRoundTimer stays null until a round other than the last is completed. Cancelling
            // it stops the delayed launch of the next round that would otherwise follow the player
            // to the new screen.
            if (nextRoundTimer != null) nextRoundTimer.cancel();
            dialog.dismiss();
            Intent intent = new Intent(getBaseContext(), MainActivity.class);
            // With CLEAR_TOP, if MainActivity is already in the task, the activities above it,
            // this one included, are cleared from the stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        });
        level.setOnClickListener(v -> {
            gameTimer.cancel();
            if (nextRoundTimer != null) nextRoundTimer.cancel();
            dialog.dismiss();
            Intent startIntent = new Intent();
            // The targets are named by strings, so a renamed class fails only at run time, when
            // startActivity cannot resolve it.
            startIntent.setClassName("com.garlato.kidsmath2",
                    "com.garlato.kidsmath2.math_level_selection");
            startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startIntent);
        });
        chapter.setOnClickListener(v -> {
            gameTimer.cancel();
            if (nextRoundTimer != null) nextRoundTimer.cancel();
            dialog.dismiss();
            Intent intent3 = new Intent();
            intent3.setClassName("com.garlato.kidsmath2",
                    "com.garlato.kidsmath2.math_level_selection_q_normal");
            intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent3);
        });
        // if button is clicked, close the custom dialog
        final Button exit = dialog.findViewById(R.id.exit);
        // Exit only closes the menu. The countdown keeps running the whole time, so time spent in
        // the menu counts against the round.
        exit.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
        dialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Builds the whole round: the views, the sounds, two short start-up timers, the countdown and
     * every tile listener. It needs level and round extras. The countdown starts before the tile
     * listeners are set, but taps are handled on the UI thread only after onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first, so a closed Chartboost interstitial reloads the Google Mobile Ads
        // interstitial through chartboostDelegate.
        Chartboost.setDelegate(chartboostDelegate);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.three);

        // The immersive flags go on the root layout view. With IMMERSIVE_STICKY, bars revealed by
        // a swipe hide again by themselves.
        final View decorView = findViewById(R.id.mainActivityLayout);
        decorView.setSystemUiVisibility(
                //switch to immersive mode
                // hide status bar & nav buttons
                android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav
                        | android.view.View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                        | android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        // Starts hidden; only the banner listener's failure callback shows it.
        wordPuzzleAdsButton = findViewById(R.id.wordPuzzleAds);
        wordPuzzleAdsButton.setVisibility(View.GONE);

        // Initialised before the banner listener is attached and before loadAds uses the ads SDK.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        bannerAd = findViewById(R.id.adView);
        // These callbacks follow only bannerAd.loadAd, which is called solely in the countdown's
        // onFinish. Before time-up, neither the banner nor the fallback button changes.
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                bannerAd.setVisibility(View.GONE);
                // On a failure the fallback button replaces the banner. If a later load succeeds,
                // onAdLoaded swaps them back.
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
                bannerAd.setVisibility(View.VISIBLE);
            }
        });

        // Kept in a field because onFinish reuses it for the banner request.
        adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("B6ADEFDC416A5DB50AA5CAFBD5B71A91")
                .build();

        // Loading starts here, so the interstitial has up to the round's 50 seconds to load before
        // showInterstitial first asks for it at time-up.
        loadAds();

        Typeface agencyFB = Typeface.createFromAsset(getAssets(), "fonts/AGENCYB.TTF");
        Typeface impact = Typeface.createFromAsset(getAssets(), "fonts/impact.ttf");
        Typeface triforce = Typeface.createFromAsset(getAssets(), "fonts/TRIFORCE.ttf");

        timeUpAnimation  = AnimationUtils.loadAnimation(this, R.anim.time_up);
        fadeInAnimation = AnimationUtils.makeInAnimation(this, true);
        fadeOutAnimation = AnimationUtils.makeOutAnimation(this, true);
        // grow is a single Animation shared by every slot and tile listener; startAnimation
        // restarts it on whichever view was tapped.
        final Animation grow = AnimationUtils.loadAnimation(this, R.anim.grow_from_bottom);

        dragLayout = findViewById(R.id.drag);

        levelLabel = findViewById(R.id.l_q);
        levelLabel.setTypeface(impact);

        roundText = findViewById(R.id.q1);
        roundText.setTypeface(agencyFB);

        questionText2 = findViewById(R.id.q2);
        questionText2.setTypeface(agencyFB);

        // requireNonNull throws when the activity is started without extras. A missing level or
        // round key reads as 0.
        final int level = Objects.requireNonNull(getIntent().getExtras()).getInt("level");
        final int qRnd = getIntent().getExtras().getInt("round");
        // From here on roundText carries the round number: the completion check compares its text
        // with "5", and the next round's number is parsed from it.
        String string1 = Integer.toString(qRnd);
        roundText.setText(string1);

        // Plays the drag-drop clip half a second after start. The task runs on the timer's own
        // thread, so the sound is posted to the UI thread, and timer.cancel() ends that thread
        // after its single run.
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                runOnUiThread(() -> playSound(dragDropKey));
                timer.cancel();
            }
        };
        timer.schedule(task, 500);

        scoreBoardButton = findViewById(R.id.sore_baord);
        scoreBoardButton.setVisibility(View.GONE);

        titleText = findViewById(R.id.l_title);
        titleText.setTypeface(triforce);
        // Tapping the title replays the same clip at any time.
        titleText.setOnClickListener(v -> playSound(dragDropKey));

        //Game ended panel
        final RelativeLayout gameEndedLayout = findViewById(R.id.game_ended);
        // Each ending reveals its own subset of the end panel and its buttons.
        gameEndedLayout.setVisibility(View.GONE);
        homeButton = findViewById(R.id.play_home);
        homeButton.setVisibility(View.GONE);
        playAgainButton = findViewById(R.id.play_again);
        playAgainButton.setVisibility(View.GONE);
        playNowButton = findViewById(R.id.play_now);
        playNowButton.setVisibility(View.GONE);
        // Slots
        slotT = findViewById(R.id.tt);
        slotH = findViewById(R.id.hh);
        slotR = findViewById(R.id.rr);
        slotE1 = findViewById(R.id.ee);
        slotE2 = findViewById(R.id.eee);

        // Of the tiles looked up here, only tileE, tileH, tileR and tileT fill slots; every other
        // tile is a decoy.
        decoyTile1 = findViewById(R.id.a);
        decoyTile2 = findViewById(R.id.b);
        decoyTile3 = findViewById(R.id.c);
        decoyTile4 = findViewById(R.id.d);
        tileE = findViewById(R.id.e);

        decoyTile5 = findViewById(R.id.f);
        decoyTile6 = findViewById(R.id.g);
        tileH = findViewById(R.id.h);

        decoyTile7 = findViewById(R.id.i);
        decoyTile8 = findViewById(R.id.j);
        decoyTile9 = findViewById(R.id.k);
        decoyTile10 = findViewById(R.id.l);
        decoyTile11 = findViewById(R.id.m);
        decoyTile12 = findViewById(R.id.n);
        decoyTile13 = findViewById(R.id.o);
        decoyTile15 = findViewById(R.id.q);

        tileR = findViewById(R.id.r);

        decoyTile16 = findViewById(R.id.s);
        tileT = findViewById(R.id.t);
        decoyTile17 = findViewById(R.id.u);
        decoyTile18 = findViewById(R.id.v1);
        decoyTile19 = findViewById(R.id.w);
        decoyTile20 = findViewById(R.id.x);
        decoyTile21 = findViewById(R.id.y);
        decoyTile22 = findViewById(R.id.z);
        decoyTile14 = findViewById(R.id.p);

        // Pop-up
        final TextView popText = findViewById(R.id.pop_txt);
        popText.setTypeface(triforce);
        // The pop-up shows "Round N" (for example "Round 3" when round is 3) until its timer fires
        // 900 ms later.
        popText.setVisibility(View.VISIBLE);
        String popText_qRnd = "Round " + Integer.toString(qRnd);
        popText.setText(popText_qRnd);
        // Like the sound timer, this timer posts its work to the UI thread and cancels itself
        // after its only run.
        Timer pop = new Timer();
        TimerTask pop1 = new TimerTask(){
            public void run(){
                runOnUiThread(() -> {
                    popText.startAnimation(fadeOutAnimation);
                    popText.setVisibility(View.GONE);
                });
                pop.cancel();
            }
        };
        pop.schedule(pop1, 900);

        // Timer
        timerText = findViewById(R.id.timer);
        timerLabel = findViewById(R.id.l_timer);
        timerText.setTypeface(agencyFB);
        timerLabel.setTypeface(impact);
        // times is up pop-up
        final RelativeLayout gameEndLayout = findViewById(R.id.game_ended);
        // Counts down 50000 ms with a tick about every 1000 ms. gameEndLayout above is the same
        // game_ended view as gameEndedLayout.
        gameTimer = new CountDownTimer(50000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction: 10999 ms shows 10 and 9600 ms shows 9.
                long seconds = millisUntilFinished / 1000;
                String string = ""+seconds;
                timerText.setText(string);
                // From 10 seconds down, every tick turns the text red again and replays the
                // time-up clip. Each replay cuts off the one before through playSound's release.
                if (seconds <= 10) {
                    timerText.setTextColor(Color.RED);
                    playSound(timeUpKey);
                }
            }
            // Runs only if no completion, way out of the back menu or onDestroy has cancelled the
            // countdown first. It ends the round as a failure.
            @Override
            public void onFinish() {
                // This is the only banner request, so the banner listener's callbacks happen only
                // after time-up.
                bannerAd.loadAd(adRequest);
                playSound(ohMyGodKey);

                // Unlike a completed final round, time-up shows home and play again but not play
                // now.
                scoreBoardButton.setVisibility(View.VISIBLE);
                scoreBoardButton.startAnimation(timeUpAnimation);
                scoreBoardButton.setBackgroundResource(R.drawable.time_up);
                dragLayout.setVisibility(View.GONE);
                timerText.setVisibility(View.GONE);
                timerLabel.setVisibility(View.GONE);
                levelLabel.setVisibility(View.GONE);
                roundText.setVisibility(View.GONE);
                questionText2.setVisibility(View.GONE);
                gameEndLayout.setVisibility(View.VISIBLE);
                homeButton.setVisibility(View.VISIBLE);
                homeButton.startAnimation(fadeInAnimation);
                playAgainButton.setVisibility(View.VISIBLE);
                playAgainButton.startAnimation(fadeInAnimation);

                // Every tile is hidden, so no tap can complete the slots after time has run out.
                decoyTile1.setVisibility(View.GONE);
                decoyTile2.setVisibility(View.GONE);
                decoyTile3.setVisibility(View.GONE);
                decoyTile4.setVisibility(View.GONE);
                tileE.setVisibility(View.GONE);
                decoyTile5.setVisibility(View.GONE);
                decoyTile6.setVisibility(View.GONE);
                tileH.setVisibility(View.GONE);
                decoyTile7.setVisibility(View.GONE);
                decoyTile8.setVisibility(View.GONE);
                decoyTile9.setVisibility(View.GONE);
                decoyTile10.setVisibility(View.GONE);
                decoyTile11.setVisibility(View.GONE);
                decoyTile12.setVisibility(View.GONE);
                decoyTile13.setVisibility(View.GONE);
                decoyTile15.setVisibility(View.GONE);
                tileR.setVisibility(View.GONE);
                decoyTile16.setVisibility(View.GONE);
                tileT.setVisibility(View.GONE);
                decoyTile17.setVisibility(View.GONE);
                decoyTile18.setVisibility(View.GONE);
                decoyTile19.setVisibility(View.GONE);
                decoyTile20.setVisibility(View.GONE);
                decoyTile21.setVisibility(View.GONE);
                decoyTile22.setVisibility(View.GONE);
                decoyTile14.setVisibility(View.GONE);
                titleText.setVisibility(View.GONE);
                // Saving score
                scoreDatabase = new ScoreDatabase(three.this);
                scoreDatabase.openWritable();
                Calendar c = Calendar.getInstance();
                System.out.println("Current time => " + c.getTime());
                // Locale.US keeps the month abbreviation in English whatever the device language,
                // so every stored date has the same shape: two-digit day, three-letter month,
                // four-digit year and 24-hour time.
                SimpleDateFormat dateFormat =
                        new SimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.US);
                String formattedDate = dateFormat.format(c.getTime());
                scoreDatabase.saveResult("Normal",0,0, formattedDate, 0
                        ,"Fail",level,0);
                // Called while the database is still open. It only shows an ad or the dialog, and
                // close follows right after.
                showInterstitial();
                scoreDatabase.close();
            }
        };
        gameTimer.start();

        // Tiles

        //tile T
        tileT.setOnClickListener(view -> {
            // The tile is marked as used and disabled, so it takes effect once. The slot text is
            // set before the check, so this tap counts toward completion.
            tileT.setBackgroundResource(R.drawable.memory_cover_a_ok);
            playSound(clickKey);
            tileT.setEnabled(false);
            slotT.startAnimation(grow);
            slotT.setText("T");
            // The round is complete once all five slots hold their letters. Each correct tile
            // repeats this check, so tap order does not matter. If the player taps E, T, R, then
            // H, only H's tap finds all five filled, and because every correct tile disables
            // itself the ending runs once.
            if (Objects.equals(slotT.getText().toString(), "T") && Objects.equals(slotH.getText().toString(), "H")
                    && Objects.equals(slotR.getText().toString(), "R")
                    && Objects.equals(slotE1.getText().toString(), "E")
                    && Objects.equals(slotE2.getText().toString(), "E")
                ) {
                titleText.setText(R.string.Congratulation);
                // Cancelling first stops onFinish from later saving a Fail for a round already
                // won.
                gameTimer.cancel();
                // With the countdown cancelled, no more ticks arrive, so timerText keeps the
                // seconds left at the moment of completion; writing its own text back leaves the
                // value unchanged.
                timerText.setVisibility(View.VISIBLE);
                String string = timerText.getText().toString();
                timerText.setText(string);
                // Hiding every tile leaves nothing to tap during the two-second wait or on the end
                // panel.
                decoyTile1.setVisibility(View.GONE);
                decoyTile2.setVisibility(View.GONE);
                decoyTile3.setVisibility(View.GONE);
                decoyTile4.setVisibility(View.GONE);
                tileE.setVisibility(View.GONE);
                decoyTile5.setVisibility(View.GONE);
                decoyTile6.setVisibility(View.GONE);
                tileH.setVisibility(View.GONE);
                decoyTile7.setVisibility(View.GONE);
                decoyTile8.setVisibility(View.GONE);
                decoyTile9.setVisibility(View.GONE);
                decoyTile10.setVisibility(View.GONE);
                decoyTile11.setVisibility(View.GONE);
                decoyTile12.setVisibility(View.GONE);
                decoyTile13.setVisibility(View.GONE);
                decoyTile15.setVisibility(View.GONE);
                tileR.setVisibility(View.GONE);
                decoyTile16.setVisibility(View.GONE);
                tileT.setVisibility(View.GONE);
                decoyTile17.setVisibility(View.GONE);
                decoyTile18.setVisibility(View.GONE);
                decoyTile19.setVisibility(View.GONE);
                decoyTile20.setVisibility(View.GONE);
                decoyTile21.setVisibility(View.GONE);
                decoyTile22.setVisibility(View.GONE);
                decoyTile14.setVisibility(View.GONE);
                // Only the exact text "5" marks the last round, which shows the end panel and
                // saves a Pass. Any other value, such as "3", takes the else branch and leads to
                // round 4.
                if (Objects.equals(roundText.getText().toString(), "5")) {
                    playSound(winKey);

                    scoreBoardButton.setVisibility(View.VISIBLE);
                    scoreBoardButton.startAnimation(timeUpAnimation);
                    scoreBoardButton.setBackgroundResource(R.drawable.ic_view_score);
                    timerLabel.setVisibility(View.GONE);
                    timerText.setVisibility(View.GONE);
                    dragLayout.setVisibility(View.GONE);
                    levelLabel.setVisibility(View.GONE);
                    roundText.setVisibility(View.GONE);
                    questionText2.setVisibility(View.GONE);
                    gameEndedLayout.setVisibility(View.VISIBLE);
                    playNowButton.setVisibility(View.VISIBLE);
                    playAgainButton.startAnimation(fadeInAnimation);
                    homeButton.setVisibility(View.VISIBLE);
                    homeButton.startAnimation(fadeInAnimation);
                    playAgainButton.setVisibility(View.VISIBLE);
                    playAgainButton.startAnimation(fadeInAnimation);
                    // Saving score
                    scoreDatabase = new ScoreDatabase(three.this);
                    scoreDatabase.openWritable();
                    Calendar c = Calendar.getInstance();
                    System.out.println("Current time => " + c.getTime());
                    SimpleDateFormat dateFormat =
                            new SimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.US);
                    String formattedDate = dateFormat.format(c.getTime());
                    scoreDatabase.saveResult("Normal",5,0, formattedDate, 100,
                            "Pass",level,level);
                    scoreDatabase.close();
                } else {
                    // youSoGoodKey has no branch in playSound, so this plays the default welldone
                    // clip.
                    playSound(youSoGoodKey);
                    //start next round
                    Timer newRound = nextRoundTimer = new Timer();
                    TimerTask newRound1 = new TimerTask(){
                        public void run(){
                            runOnUiThread(() -> {
                                Intent intent = new Intent(three.this, math_q_normal_1.class);
                                // The next round number is read back from roundText. After round 3
                                // this gives 1 + 3 = 4, which is passed with the same level to a
                                // new math_q_normal_1.
                                int rr = 1 + Integer.parseInt(roundText.getText().toString());
                                intent.putExtra("level", level);
                                intent.putExtra("round",rr);
                                startActivity(intent);
                            });
                            newRound.cancel();
                        }
                    };
                    // The 2000 ms delay keeps the completed board and the Congratulation title on
                    // screen before the next round opens. Nothing here finishes this activity.
                    newRound.schedule(newRound1, 2000);
                }
            }
        });

        // Tiles H
        tileH.setOnClickListener(view -> {
            // Same steps as tile T's listener, applied to the H slot.
            tileH.setBackgroundResource(R.drawable.memory_cover_a_ok);
            playSound(clickKey);
            tileH.setEnabled(false);
            slotH.startAnimation(grow);
            slotH.setText("H");
            // Same completion check as in tile T's listener; if H is the last correct tile tapped,
            // this is where the round ends.
            if (Objects.equals(slotT.getText().toString(), "T") && Objects.equals(slotH.getText().toString(), "H")
                    && Objects.equals(slotR.getText().toString(), "R")
                    && Objects.equals(slotE1.getText().toString(), "E")
                    && Objects.equals(slotE2.getText().toString(), "E")
                ) {
                titleText.setText(R.string.Congratulation);
                gameTimer.cancel();
                timerText.setVisibility(View.VISIBLE);
                String string = timerText.getText().toString();
                timerText.setText(string);
                decoyTile1.setVisibility(View.GONE);
                decoyTile2.setVisibility(View.GONE);
                decoyTile3.setVisibility(View.GONE);
                decoyTile4.setVisibility(View.GONE);
                tileE.setVisibility(View.GONE);
                decoyTile5.setVisibility(View.GONE);
                decoyTile6.setVisibility(View.GONE);
                tileH.setVisibility(View.GONE);
                decoyTile7.setVisibility(View.GONE);
                decoyTile8.setVisibility(View.GONE);
                decoyTile9.setVisibility(View.GONE);
                decoyTile10.setVisibility(View.GONE);
                decoyTile11.setVisibility(View.GONE);
                decoyTile12.setVisibility(View.GONE);
                decoyTile13.setVisibility(View.GONE);
                decoyTile15.setVisibility(View.GONE);
                tileR.setVisibility(View.GONE);
                decoyTile16.setVisibility(View.GONE);
                tileT.setVisibility(View.GONE);
                decoyTile17.setVisibility(View.GONE);
                decoyTile18.setVisibility(View.GONE);
                decoyTile19.setVisibility(View.GONE);
                decoyTile20.setVisibility(View.GONE);
                decoyTile21.setVisibility(View.GONE);
                decoyTile22.setVisibility(View.GONE);
                decoyTile14.setVisibility(View.GONE);
                if (Objects.equals(roundText.getText().toString(), "5")) {
                    playSound(winKey);

                    scoreBoardButton.setVisibility(View.VISIBLE);
                    scoreBoardButton.startAnimation(timeUpAnimation);
                    scoreBoardButton.setBackgroundResource(R.drawable.ic_view_score);
                    timerLabel.setVisibility(View.GONE);
                    timerText.setVisibility(View.GONE);
                    dragLayout.setVisibility(View.GONE);
                    levelLabel.setVisibility(View.GONE);
                    roundText.setVisibility(View.GONE);
                    questionText2.setVisibility(View.GONE);
                    gameEndedLayout.setVisibility(View.VISIBLE);
                    playNowButton.setVisibility(View.VISIBLE);
                    playAgainButton.startAnimation(fadeInAnimation);
                    homeButton.setVisibility(View.VISIBLE);
                    homeButton.startAnimation(fadeInAnimation);
                    playAgainButton.setVisibility(View.VISIBLE);
                    playAgainButton.startAnimation(fadeInAnimation);
                    // Saving score
                    scoreDatabase = new ScoreDatabase(three.this);
                    scoreDatabase.openWritable();
                    Calendar c = Calendar.getInstance();
                    System.out.println("Current time => " + c.getTime());
                    SimpleDateFormat dateFormat =
                            new SimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.US);
                    String formattedDate = dateFormat.format(c.getTime());
                    scoreDatabase.saveResult("Normal",5,0, formattedDate, 100,
                            "Pass",level,level);
                    scoreDatabase.close();
                } else {
                    playSound(youSoGoodKey);
                    //start next round
                    Timer newRound = nextRoundTimer = new Timer();
                    TimerTask newRound1 = new TimerTask(){
                        public void run(){
                            runOnUiThread(() -> {
                                // After round 1 this launches round 2, keeping the same level.
                                Intent intent = new Intent(three.this, math_q_normal_1.class);
                                int rr = 1 + Integer.parseInt(roundText.getText().toString());
                                intent.putExtra("level", level);
                                intent.putExtra("round",rr);
                                startActivity(intent);
                            });
                            newRound.cancel();
                        }
                    };
                    newRound.schedule(newRound1, 2000);
                }
            }
        });

        // Tiles R
        tileR.setOnClickListener(view -> {
            // Same steps as tile T's listener, applied to the R slot.
            tileR.setBackgroundResource(R.drawable.memory_cover_a_ok);
            playSound(clickKey);
            tileR.setEnabled(false);
            slotR.startAnimation(grow);
            slotR.setText("R");
            // Same completion check, reached here when R is the last correct tile tapped.
            if (Objects.equals(slotT.getText().toString(), "T") && Objects.equals(slotH.getText().toString(), "H")
                    && Objects.equals(slotR.getText().toString(), "R")
                    && Objects.equals(slotE1.getText().toString(), "E")
                    && Objects.equals(slotE2.getText().toString(), "E")
                ) {
                titleText.setText(R.string.Congratulation);
                gameTimer.cancel();
                timerText.setVisibility(View.VISIBLE);
                String string = timerText.getText().toString();
                timerText.setText(string);
                decoyTile1.setVisibility(View.GONE);
                decoyTile2.setVisibility(View.GONE);
                decoyTile3.setVisibility(View.GONE);
                decoyTile4.setVisibility(View.GONE);
                tileE.setVisibility(View.GONE);
                decoyTile5.setVisibility(View.GONE);
                decoyTile6.setVisibility(View.GONE);
                tileH.setVisibility(View.GONE);
                decoyTile7.setVisibility(View.GONE);
                decoyTile8.setVisibility(View.GONE);
                decoyTile9.setVisibility(View.GONE);
                decoyTile10.setVisibility(View.GONE);
                decoyTile11.setVisibility(View.GONE);
                decoyTile12.setVisibility(View.GONE);
                decoyTile13.setVisibility(View.GONE);
                decoyTile15.setVisibility(View.GONE);
                tileR.setVisibility(View.GONE);
                decoyTile16.setVisibility(View.GONE);
                tileT.setVisibility(View.GONE);
                decoyTile17.setVisibility(View.GONE);
                decoyTile18.setVisibility(View.GONE);
                decoyTile19.setVisibility(View.GONE);
                decoyTile20.setVisibility(View.GONE);
                decoyTile21.setVisibility(View.GONE);
                decoyTile22.setVisibility(View.GONE);
                decoyTile14.setVisibility(View.GONE);
                if (Objects.equals(roundText.getText().toString(), "5")) {
                    playSound(winKey);

                    scoreBoardButton.setVisibility(View.VISIBLE);
                    scoreBoardButton.startAnimation(timeUpAnimation);
                    scoreBoardButton.setBackgroundResource(R.drawable.ic_view_score);
                    timerLabel.setVisibility(View.GONE);
                    timerText.setVisibility(View.GONE);
                    dragLayout.setVisibility(View.GONE);
                    levelLabel.setVisibility(View.GONE);
                    roundText.setVisibility(View.GONE);
                    questionText2.setVisibility(View.GONE);
                    gameEndedLayout.setVisibility(View.VISIBLE);
                    playNowButton.setVisibility(View.VISIBLE);
                    playAgainButton.startAnimation(fadeInAnimation);
                    homeButton.setVisibility(View.VISIBLE);
                    homeButton.startAnimation(fadeInAnimation);
                    playAgainButton.setVisibility(View.VISIBLE);
                    playAgainButton.startAnimation(fadeInAnimation);
                    // Saving score
                    scoreDatabase = new ScoreDatabase(three.this);
                    scoreDatabase.openWritable();
                    Calendar c = Calendar.getInstance();
                    System.out.println("Current time => " + c.getTime());
                    SimpleDateFormat dateFormat =
                            new SimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.US);
                    String formattedDate = dateFormat.format(c.getTime());
                    scoreDatabase.saveResult("Normal",5,0, formattedDate, 100,
                            "Pass",level,level);
                    scoreDatabase.close();
                } else {
                    playSound(youSoGoodKey);
                    //start next round
                    Timer newRound = nextRoundTimer = new Timer();
                    TimerTask newRound1 = new TimerTask(){
                        public void run(){
                            runOnUiThread(() -> {
                                Intent intent = new Intent(three.this, math_q_normal_1.class);
                                int rr = 1 + Integer.parseInt(roundText.getText().toString());
                                intent.putExtra("level", level);
                                intent.putExtra("round",rr);
                                startActivity(intent);
                            });
                            newRound.cancel();
                        }
                    };
                    newRound.schedule(newRound1, 2000);
                }
            }
        });

        // Tiles E
        tileE.setOnClickListener(view -> {
            // One tap of tileE fills both slotE1 and slotE2, so four taps on the correct tiles
            // complete all five slots.
            tileE.setBackgroundResource(R.drawable.memory_cover_a_ok);
            playSound(clickKey);
            tileE.setEnabled(false);
            slotE1.startAnimation(grow);
            slotE1.setText("E");
            slotE2.startAnimation(grow);
            slotE2.setText("E");
            // Same completion check. If E is tapped last, both E slots are filled by this same
            // tap.
            if (Objects.equals(slotT.getText().toString(), "T") && Objects.equals(slotH.getText().toString(), "H")
                    && Objects.equals(slotR.getText().toString(), "R")
                    && Objects.equals(slotE1.getText().toString(), "E")
                    && Objects.equals(slotE2.getText().toString(), "E")
                ) {
                titleText.setText(R.string.Congratulation);
                gameTimer.cancel();
                timerText.setVisibility(View.VISIBLE);
                String string = timerText.getText().toString();
                timerText.setText(string);
                decoyTile1.setVisibility(View.GONE);
                decoyTile2.setVisibility(View.GONE);
                decoyTile3.setVisibility(View.GONE);
                decoyTile4.setVisibility(View.GONE);
                tileE.setVisibility(View.GONE);
                decoyTile5.setVisibility(View.GONE);
                decoyTile6.setVisibility(View.GONE);
                tileH.setVisibility(View.GONE);
                decoyTile7.setVisibility(View.GONE);
                decoyTile8.setVisibility(View.GONE);
                decoyTile9.setVisibility(View.GONE);
                decoyTile10.setVisibility(View.GONE);
                decoyTile11.setVisibility(View.GONE);
                decoyTile12.setVisibility(View.GONE);
                decoyTile13.setVisibility(View.GONE);
                decoyTile15.setVisibility(View.GONE);
                tileR.setVisibility(View.GONE);
                decoyTile16.setVisibility(View.GONE);
                tileT.setVisibility(View.GONE);
                decoyTile17.setVisibility(View.GONE);
                decoyTile18.setVisibility(View.GONE);
                decoyTile19.setVisibility(View.GONE);
                decoyTile20.setVisibility(View.GONE);
                decoyTile21.setVisibility(View.GONE);
                decoyTile22.setVisibility(View.GONE);
                decoyTile14.setVisibility(View.GONE);
                if (Objects.equals(roundText.getText().toString(), "5")) {
                    playSound(winKey);

                    scoreBoardButton.setVisibility(View.VISIBLE);
                    scoreBoardButton.startAnimation(timeUpAnimation);
                    scoreBoardButton.setBackgroundResource(R.drawable.ic_view_score);
                    timerLabel.setVisibility(View.GONE);
                    timerText.setVisibility(View.GONE);
                    dragLayout.setVisibility(View.GONE);
                    levelLabel.setVisibility(View.GONE);
                    roundText.setVisibility(View.GONE);
                    questionText2.setVisibility(View.GONE);

                    // Looks up the same game_ended view that gameEndedLayout holds.
                    findViewById(R.id.game_ended).setVisibility(View.VISIBLE);
                    playNowButton.setVisibility(View.VISIBLE);
                    playAgainButton.startAnimation(fadeInAnimation);
                    homeButton.setVisibility(View.VISIBLE);
                    homeButton.startAnimation(fadeInAnimation);
                    playAgainButton.setVisibility(View.VISIBLE);
                    playAgainButton.startAnimation(fadeInAnimation);
                    // Saving score
                    scoreDatabase = new ScoreDatabase(three.this);
                    scoreDatabase.openWritable();
                    Calendar c = Calendar.getInstance();
                    System.out.println("Current time => " + c.getTime());
                    SimpleDateFormat dateFormat =
                            new SimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.US);
                    String formattedDate = dateFormat.format(c.getTime());
                    scoreDatabase.saveResult("Normal",5,0, formattedDate, 100,
                            "Pass",level,level);
                    scoreDatabase.close();
                } else {
                    // As in the other correct-tile listeners, this plays the default clip and
                    // schedules the next round.
                    playSound(youSoGoodKey);
                    //start next round
                    Timer newRound = nextRoundTimer = new Timer();
                    TimerTask newRound1 = new TimerTask(){
                        public void run(){
                            runOnUiThread(() -> {
                                Intent intent = new Intent(three.this, math_q_normal_1.class);
                                int rr = 1 + Integer.parseInt(roundText.getText().toString());
                                intent.putExtra("level", level);
                                intent.putExtra("round",rr);
                                startActivity(intent);
                            });
                            newRound.cancel();
                        }
                    };
                    newRound.schedule(newRound1, 2000);
                }
            }
        });

        // Decoy Tiles
        decoyTile1.setOnClickListener(view -> {
            // A wrong tile plays the fail sound, runs the grow animation, takes the 'no' cover and
            // is disabled, so it reacts only once. Decoys change neither the slots, the timer nor
            // the saved result.
            playSound(failKey);
            decoyTile1.startAnimation(grow);
            decoyTile1.setBackgroundResource(R.drawable.memory_cover_a_no);
            decoyTile1.setEnabled(false);
        });

        decoyTile2.setOnClickListener(view -> {
            playSound(failKey);
            decoyTile2.startAnimation(grow);
            decoyTile2.setBackgroundResource(R.drawable.memory_cover_a_no);
            decoyTile2.setEnabled(false);
        });

        decoyTile3.setOnClickListener(view -> {
            playSound(failKey);
            decoyTile3.startAnimation(grow);
            decoyTile3.setBackgroundResource(R.drawable.memory_cover_a_no);
            decoyTile3.setEnabled(false);
        });

        decoyTile4.setOnClickListener(view -> {
            playSound(failKey);
            decoyTile4.startAnimation(grow);
            decoyTile4.setBackgroundResource(R.drawable.memory_cover_a_no);
            decoyTile4.setEnabled(false);
        });

        decoyTile5.setOnClickListener(view -> {
            playSound(failKey);
            decoyTile5.startAnimation(grow);
            decoyTile5.setBackgroundResource(R.drawable.memory_cover_a_no);
            decoyTile5.setEnabled(false);
        });

        decoyTile6.setOnClickListener(view -> {
            playSound(failKey);
            decoyTile6.startAnimation(grow);
            decoyTile6.setBackgroundResource(R.drawable.memory_cover_a_no);
            decoyTile6.setEnabled(false);
        });

        decoyTile7.setOnClickListener(view -> {
            playSound(failKey);
            decoyTile7.startAnimation(grow);
            decoyTile7.setBackgroundResource(R.drawable.memory_cover_a_no);
            decoyTile7.setEnabled(false);
        });

        decoyTile8.setOnClickListener(view -> {
            playSound(failKey);
            decoyTile8.startAnimation(grow);
            decoyTile8.setBackgroundResource(R.drawable.memory_cover_a_no);
            decoyTile8.setEnabled(false);
        });

        decoyTile9.setOnClickListener(view -> {
            playSound(failKey);
            decoyTile9.startAnimation(grow);
            decoyTile9.setBackgroundResource(R.drawable.memory_cover_a_no);
            decoyTile9.setEnabled(false);
        });

        decoyTile10.setOnClickListener(view -> {
            playSound(failKey);
            decoyTile10.startAnimation(grow);
            decoyTile10.setBackgroundResource(R.drawable.memory_cover_a_no);
            decoyTile10.setEnabled(false);
        });

        decoyTile11.setOnClickListener(view -> {
            playSound(failKey);
            decoyTile11.startAnimation(grow);
            decoyTile11.setBackgroundResource(R.drawable.memory_cover_a_no);
            decoyTile11.setEnabled(false);
        });

        decoyTile12.setOnClickListener(view -> {
            playSound(failKey);
            decoyTile12.startAnimation(grow);
            decoyTile12.setBackgroundResource(R.drawable.memory_cover_a_no);
            decoyTile12.setEnabled(false);
        });

        decoyTile13.setOnClickListener(view -> {
            playSound(failKey);
            decoyTile13.startAnimation(grow);
            decoyTile13.setBackgroundResource(R.drawable.memory_cover_a_no);
            decoyTile13.setEnabled(false);
        });

        decoyTile15.setOnClickListener(view -> {
            playSound(failKey);
            decoyTile15.startAnimation(grow);
            decoyTile15.setBackgroundResource(R.drawable.memory_cover_a_no);
            decoyTile15.setEnabled(false);
        });

        decoyTile16.setOnClickListener(view -> {
            playSound(failKey);
            decoyTile16.startAnimation(grow);
            decoyTile16.setBackgroundResource(R.drawable.memory_cover_a_no);
            decoyTile16.setEnabled(false);
        });

        // decoyTile14 is wired here, between 16 and 17, and behaves exactly like the other decoys.
        decoyTile14.setOnClickListener(view -> {
            playSound(failKey);
            decoyTile14.startAnimation(grow);
            decoyTile14.setBackgroundResource(R.drawable.memory_cover_a_no);
            decoyTile14.setEnabled(false);
        });

        decoyTile17.setOnClickListener(view -> {
            playSound(failKey);
            decoyTile17.startAnimation(grow);
            decoyTile17.setBackgroundResource(R.drawable.memory_cover_a_no);
            decoyTile17.setEnabled(false);
        });

        decoyTile18.setOnClickListener(view -> {
            playSound(failKey);
            decoyTile18.startAnimation(grow);
            decoyTile18.setBackgroundResource(R.drawable.memory_cover_a_no);
            decoyTile18.setEnabled(false);
        });

        decoyTile19.setOnClickListener(view -> {
            playSound(failKey);
            decoyTile19.startAnimation(grow);
            decoyTile19.setBackgroundResource(R.drawable.memory_cover_a_no);
            decoyTile19.setEnabled(false);
        });

        decoyTile20.setOnClickListener(view -> {
            playSound(failKey);
            decoyTile20.startAnimation(grow);
            decoyTile20.setBackgroundResource(R.drawable.memory_cover_a_no);
            decoyTile20.setEnabled(false);
        });

        decoyTile21.setOnClickListener(view -> {
            playSound(failKey);
            decoyTile21.startAnimation(grow);
            decoyTile21.setBackgroundResource(R.drawable.memory_cover_a_no);
            decoyTile21.setEnabled(false);
        });

        // The last of the 22 decoy listeners. Each decoy reacts alike, so only these tiles' order
        // in the layout sets them apart.
        decoyTile22.setOnClickListener(view -> {
            playSound(failKey);
            decoyTile22.startAnimation(grow);
            decoyTile22.setBackgroundResource(R.drawable.memory_cover_a_no);
            decoyTile22.setEnabled(false);
        });

        // The end panel's home opens math_level_selection_q_normal, not MainActivity as the back
        // menu's home does.
        homeButton.setOnClickListener(view -> {
            Intent intent5 = new Intent();
            intent5.setClassName("com.garlato.kidsmath2", "com.garlato.kidsmath2.math_level_selection_q_normal");
            intent5.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent5.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent5);
        });

        // Restarts at round 1 of the same level in math_q_normal_1. No clear flags are added, so
        // this activity stays in the back stack.
        playAgainButton.setOnClickListener(view -> {
            Intent intent6 = new Intent();
            intent6.setClassName("com.garlato.kidsmath2", "com.garlato.kidsmath2.math_q_normal_1");
            intent6.putExtra("level", level);
            intent6.putExtra("round",1);
            startActivity(intent6);
        });

        // Opens the same screen as the end panel's home, but without CLEAR_TOP or NEW_TASK.
        playNowButton.setOnClickListener(view -> {
            Intent intent7 = new Intent();
            intent7.setClassName("com.garlato.kidsmath2", "com.garlato.kidsmath2.math_level_selection_q_normal");
            startActivity(intent7);
        });

    }

    @Override
    public void onDestroy() {
        // bannerAd is null only if onCreate stopped before its lookup; the banner is destroyed
        // before super.onDestroy.
        if (bannerAd!= null){
            bannerAd.destroy();
        }
        // A countdown still running would save a Fail and open a dialog after the screen is gone.
        gameTimer.cancel();
        super.onDestroy();
        Chartboost.onDestroy(this);
    }

    @Override
    public void onPause() {
        // The banner is paused before super.onPause and resumed after super.onResume, so the two
        // calls mirror each other.
        if (bannerAd!= null){
            bannerAd.pause();
        }
        super.onPause();
        Chartboost.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerAd!= null){
            bannerAd.resume();
        }
        Chartboost.onResume(this);
    }

    @Override
    public void onStart() {
        // onStart and onStop only pass the lifecycle to the Chartboost SDK, which also receives
        // pause, resume and destroy above.
        super.onStart();
        Chartboost.onStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Chartboost.onStop(this);
    }

    /**
     * Registered in onCreate. When a Chartboost interstitial closes, it requests a new Google
     * Mobile Ads interstitial with a plain request. interstitialAd is assigned by loadAds, which
     * onCreate calls.
     */
    public ChartboostDelegate chartboostDelegate = new ChartboostDelegate() {
        @Override
        public void didCloseInterstitial(String location) {
            AdRequest adRequest = (new AdRequest.Builder()).build();
            interstitialAd.loadAd(adRequest);
        }
    };

}
