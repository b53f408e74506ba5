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
 * Keeps its views in fields because the click handlers and countdown callbacks, all created in
 * onCreate, hide and show them later; every view field is null until onCreate has run.
 */
public class six extends Activity {

    /**
     * Shows the whole seconds left, rewritten by the countdown's onTick.
     */
    TextView timerText;
    TextView levelTimerText;
    TextView levelLabel;
    TextView roundNumberText;
    TextView roundLabelText;
    private AdView mAdView;
    private InterstitialAd interstitial;
    AdRequest adRequest;
    private ScoreDatabase scoreDatabase;

    /**
     * The text of these three views is the game's only progress state: the win check reads it back
     * instead of keeping a counter.
     */
    private TextView slotS,   slotI, slotX;

    /**
     * answerI, answerS and answerX are the correct tiles; each of the other 23 is a decoy with the
     * same fail handler. Field names do not always match their IDs, as tileV is bound to R.id.v1.
     */
    private TextView  tileA, tileB, tileC,  tileD,  tileE, tileF, tileG, tileH, answerI, tileJ, tileK, tileL,  tileM,
            tileN, tileO,tileQ, tileR, answerS, tileT, tileU,tileV,tileW,answerX,
            tileY, tileZ, tileP;
    private TextView titleText;

    /**
     * The end-screen buttons start hidden and are revealed by onFinish or by the final-round win;
     * playNowButton is revealed only on the final win.
     */
    private ImageView homeButton;
    private ImageView playAgainButton;

    private ImageView playNowButton;


    private RelativeLayout dragArea;
    Button WordPuzzleButton;
    private Button scoreBoardButton = null;

    /**
     * Loaded once in onCreate and shared by every view that animates, so the same Animation object
     * can run on several views.
     */
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    private Animation timeUpAnimation;
    /**
     * Created and started in onCreate and cancelled on a win, by the back menu's ways out and in
     * onDestroy; those cancel calls rely on it being non-null once onCreate has run.
     */
    private CountDownTimer countdownTimer = null;
    // The next round's delayed start after a won round; the back menu's ways out cancel it.
    private Timer nextRoundTimer = null;
    /**
     * The one current player; each playSound call releases it and replaces it.
     */
    MediaPlayer mp = null;

    /**
     * playSound compares its argument to these keys by value. praiseSound matches none of its
     * tests, so it gets the fallback clip, R.raw.welldone.
     */
    String winSound = "Win!";
    String failSound = "Fail!";
    String timeUpSound = "OhMyGod!";
    String praiseSound = "YouSoGood!";
    String timeUpKey = "TimeUp!";
    String dragDropSound = "DragDrop";
    String clickSound = "Click";
    /**
     * When a Chartboost interstitial closes, this requests a new AdMob interstitial. It uses the
     * interstitial field, which loadInterstitialAd creates in onCreate.
     */
    public ChartboostDelegate chartboostDelegate = new ChartboostDelegate() {
        public void didCloseInterstitial(String location) {
            interstitial.loadAd(new AdRequest.Builder().build());

        }
    };


    /**
     * Creates the AdMob interstitial. The first request carries two test-device IDs, and the
     * listener sends a plain request after every close, so a fresh ad can be ready for the next
     * showInterstitialAd call.
     */
    public void loadInterstitialAd() {
        interstitial = new InterstitialAd(six.this);
        interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitial.loadAd(new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice("B6ADEFDC416A5DB50AA5CAFBD5B71A91").build());
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitial.loadAd(new AdRequest.Builder().build());

            }
        });

    }
    /**
     * Maps a sound key to a raw resource through a chain of value comparisons and plays it. For
     * example, playSound("Click") fails the win, fail, OhMyGod!, TimeUp! and DragDrop tests and
     * matches the sixth, giving R.raw.click. Any key that matches nothing plays R.raw.welldone.
     */
    protected void playSound(String sound){
        // Releasing first stops any clip still playing, so rapid calls such as one per tick in the
        // last ten seconds cut the previous sound off instead of overlapping it.
        if(mp!=null){
            mp.release();
        }
        mp = MediaPlayer.create(six.this, (Objects.equals(sound, winSound)) ? R.raw.kid_cheerring : (Objects.equals(sound, failSound)) ? R.raw.fail_buzzer : (Objects.equals(sound, timeUpSound)) ? R.raw.ohmygod : (Objects.equals(sound, timeUpKey)) ? R.raw.time_up : (Objects.equals(sound, dragDropSound)) ? R.raw.write_down_number : (Objects.equals(sound, clickSound)) ? R.raw.click : R.raw.welldone);
        mp.start();
        // Frees the player once its clip ends, so a finished sound holds no player resources until
        // the next call.
        mp.setOnCompletionListener(mMediaPlayer -> mp.release());
    }

    /**
     * Called at both game endings. If no interstitial has finished loading, it shows the promotion
     * dialog instead, so one of the two appears either way.
     */
    public void showInterstitialAd() {


        if (interstitial.isLoaded()) {
            interstitial.show();
        }else{
            showWordPuzzleDialog();

        }
    }
    /**
     * Shows a non-cancelable promotion dialog with two buttons: one only closes it, and the other
     * closes it and opens a store page.
     */
    public void showWordPuzzleDialog(){
        final Dialog dialog = new Dialog(six.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Keeping the window unfocusable while it is shown stops the dialog from bringing back the
        // hidden system bars. The flag is cleared again right after show().
        Objects.requireNonNull(dialog.getWindow()).setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        Objects.requireNonNull(dialog.getWindow()).addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Repeats the activity's immersive flags on the dialog's own decor view, because the
        // dialog is a separate window.
        dialog.getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                |View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                |View.SYSTEM_UI_FLAG_FULLSCREEN
                |View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        dialog.setContentView(R.layout.pop_up_word_puzzle_ads);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // With cancelable false, Back and taps outside do not close the dialog; only its buttons
        // do.
        dialog.setCancelable(false);
        Button dialogButton = dialog.findViewById(R.id.exit_word_puzzle);

        // if button is clicked, close the custom dialog
        dialogButton.setOnClickListener(v -> {
            dialog.dismiss();
        });


        // The same local is reused for the second button; the first button keeps the listener it
        // was already given.
        dialogButton = dialog.findViewById(R.id.download_word_puzzle);

        // if button is clicked, close the custom dialog and open the store page
        dialogButton.setOnClickListener(v -> {
            dialog.dismiss();
            Intent viewIntent =
                    new Intent("android.intent.action.VIEW",
                            Uri.parse("market://details?id=kids.math.mathforkids"));
            startActivity(viewIntent);

        });

        dialog.show();
        // Cleared only after show(), so the window is already up in immersive mode when it regains
        // focus.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
    /**
     * Does not call super, so Back never closes this screen by itself. It opens a menu with four
     * choices, and the countdown keeps running while the menu is up.
     */
    @Override
    public void onBackPressed() {

        final Dialog dialog = new Dialog(six.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(dialog.getWindow()).setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        Objects.requireNonNull(dialog.getWindow()).addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        dialog.getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                |View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                |View.SYSTEM_UI_FLAG_FULLSCREEN
                |View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // Uses the same window setup as showWordPuzzleDialog: unfocusable during show, immersive
        // flags and a transparent background.
        dialog.setContentView(R.layout.back_press_popup_animal);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setCancelable(false);

        Button dialogButton = dialog.findViewById(R.id.home);

        dialogButton.setOnClickListener(v -> {
            // Cancelling both timers before leaving stops a late onFinish from saving a Fail, and
            // stops a pending next-round launch from opening on top of the chosen screen.
            countdownTimer.cancel();
            if (nextRoundTimer != null) nextRoundTimer.cancel();
            dialog.dismiss();
            Intent intent = new Intent(getBaseContext(), MainActivity.class);
            // With CLEAR_TOP, if MainActivity is already in the task, the activities above it,
            // including this one, are finished.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        });

        dialogButton = dialog.findViewById(R.id.level);

        dialogButton.setOnClickListener(v -> {
            countdownTimer.cancel();
            if (nextRoundTimer != null) nextRoundTimer.cancel();
            dialog.dismiss();
            Intent intent = new Intent();
            // The class is named by a string, so it must match the activity's full name exactly; a
            // rename would not be caught at compile time.
            intent.setClassName("com.garlato.kidsmath2", "com.garlato.kidsmath2.math_level_selection");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        });


        dialogButton = dialog.findViewById(R.id.chapter);

        dialogButton.setOnClickListener(v -> {
            countdownTimer.cancel();
            if (nextRoundTimer != null) nextRoundTimer.cancel();
            dialog.dismiss();
            Intent intent = new Intent();
            // Same steps as the level choice, but it opens the chapter screen,
            // math_level_selection_q_normal.
            intent.setClassName("com.garlato.kidsmath2", "com.garlato.kidsmath2.math_level_selection_q_normal");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        });


        dialogButton = dialog.findViewById(R.id.exit);

        // if button is clicked, close the custom dialog
        dialogButton.setOnClickListener(v -> {
            // Only closes the menu. The countdown was never paused, so play resumes with whatever
            // time is left.
            dialog.dismiss();
        });

        dialog.show();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
    /**
     * Builds the whole round: ads and fonts, the round number from the intent extras, the two
     * one-shot timers, the countdown and all click handlers. The handlers capture level and the
     * local views, so they must stay effectively final.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The delegate is set before the interstitial exists; the delegate's callback needs
        // loadInterstitialAd below to have run.
        Chartboost.setDelegate(chartboostDelegate);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.six);
        final View contentView = findViewById(R.id.mainActivityLayout);
        // Hides the status and navigation bars. The sticky immersive flag lets a swipe show them
        // briefly and then hides them again.
        contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                |View.SYSTEM_UI_FLAG_FULLSCREEN
                |View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        WordPuzzleButton = findViewById(R.id.wordPuzzleAds);
        // The fallback promotion button stays hidden unless the banner fails to load.
        WordPuzzleButton.setVisibility(View.GONE);
        MobileAds.initialize(this,"YOUR_ADMOB_APP_ID");
        // Look up the AdView as a resource.
        mAdView = findViewById(R.id.adView);
        mAdView.setAdListener( new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                mAdView.setVisibility(View.GONE);
                WordPuzzleButton.setVisibility(View.VISIBLE);
                WordPuzzleButton.setOnClickListener(v -> {
                    Intent viewIntent =
                            new Intent("android.intent.action.VIEW",
                                    Uri.parse("market://details?id=kids.math.mathforkids"));
                    startActivity(viewIntent);
                });
            }
            @Override
            public void onAdLoaded() {
                // A banner that loads later takes its place back from the fallback button.
                WordPuzzleButton.setVisibility(View.GONE);
                mAdView.setVisibility(View.VISIBLE);
            }
        });

        // Built once and reused for each banner load. Banner loads happen only at the end of the
        // game, on timeout or on the final-round win.
        adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("B6ADEFDC416A5DB50AA5CAFBD5B71A91")
                .build();

        loadInterstitialAd();
        // Three typefaces from assets, applied to the level label, the round and timer texts, and
        // the title and pop text.
        Typeface myFont = Typeface.createFromAsset(getAssets(), "fonts/impact.ttf");

        Typeface myFont2 = Typeface.createFromAsset(getAssets(), "fonts/AGENCYB.TTF");

        Typeface myFont3 = Typeface.createFromAsset(getAssets(), "fonts/TRIFORCE.ttf");



        // Create Animations
        timeUpAnimation = AnimationUtils.loadAnimation(this, R.anim.time_up);
        // makeInAnimation with true slides a view in from the left, and makeOutAnimation with true
        // slides it out to the right.
        fadeInAnimation = AnimationUtils.makeInAnimation(this, true);
        fadeOutAnimation = AnimationUtils.makeOutAnimation(this, true);
        Animation growFromBottomAnimation=AnimationUtils.loadAnimation(this, R.anim.grow_from_bottom);


        //Create Drop spot area

        dragArea = findViewById(R.id.drag);

            levelLabel = findViewById(R.id.l_q);
            levelLabel.setTypeface(myFont);

        roundNumberText = findViewById(R.id.q1);
        roundNumberText.setTypeface(myFont2);

         roundLabelText= findViewById(R.id.q2);
        roundLabelText.setTypeface(myFont2);
        Bundle extras = getIntent().getExtras();
        // requireNonNull makes a launch without extras fail here. A missing "round" key reads as
        // 0, Bundle's default for getInt.
        int level = Objects.requireNonNull(extras).getInt( "level");
        int round = getIntent().getExtras().getInt("round");
        // From here on, the displayed round text is the round number the rest of the code uses:
        // the win handlers compare it to "5" and parse it to build the next round. For example,
        // round 3 shows "3" and a win launches round 4.
        String s = Integer.toString(round);
        roundNumberText.setText(s);

        Timer promptTimer = new Timer();
        // java.util.Timer runs its task on a background thread, so the sound is posted to the UI
        // thread. Cancelling inside run ends the timer's thread after its single use.
        promptTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> playSound(dragDropSound));
                promptTimer.cancel();
            }
        }, 500);
        scoreBoardButton = findViewById(R.id.sore_baord);
        // Hidden until the game ends. It then gets the time_up background on a timeout or the
        // ic_view_score background on the final win.
        scoreBoardButton.setVisibility(View.GONE);


        titleText = findViewById(R.id.l_title);
        titleText.setTypeface(myFont3);
        // Tapping the title replays the spoken prompt that the 500 ms timer played at start.
        titleText.setOnClickListener(v -> playSound(dragDropSound));

        // This local is captured by the three answer handlers; onFinish looks the same view up
        // again by ID.
        RelativeLayout taunt_and_buttons = findViewById(R.id.game_ended);

        taunt_and_buttons.setVisibility(RelativeLayout.GONE);


        homeButton = findViewById(R.id.play_home);
        homeButton.setVisibility(ImageView.GONE);
        playAgainButton = findViewById(R.id.play_again);
        playAgainButton.setVisibility(ImageView.GONE);

        playNowButton = findViewById(R.id.play_now);
        playNowButton.setVisibility(ImageView.GONE);

        slotS = findViewById(R.id.ss);
        slotI  = findViewById(R.id.ii);
        slotX = findViewById(R.id.xx);

        tileA = findViewById(R.id.a);
        tileB = findViewById(R.id.b);
        tileC = findViewById(R.id.c);
        tileD = findViewById(R.id.d);
        tileE = findViewById(R.id.e);
        tileF = findViewById(R.id.f);
        tileG = findViewById(R.id.g);
        tileH = findViewById(R.id.h);
        answerI  = findViewById(R.id.i);
        tileJ  = findViewById(R.id.j);
        tileK = findViewById(R.id.k);
        tileL = findViewById(R.id.l);
        tileM = findViewById(R.id.m);
        tileN  = findViewById(R.id.n);
        tileO = findViewById(R.id.o);
        tileQ = findViewById(R.id.q);

        tileR = findViewById(R.id.r);
        answerS = findViewById(R.id.s);

        tileT = findViewById(R.id.t);
        tileU = findViewById(R.id.u);
        tileV = findViewById(R.id.v1);
        tileW = findViewById(R.id.w);

        answerX = findViewById(R.id.x);

        tileY = findViewById(R.id.y);
        tileZ = findViewById(R.id.z);

        tileP = findViewById(R.id.p);

        // Shows "Round N" over the board for 900 ms. For example, round 2 shows "Round 2".
        final TextView popText = findViewById(R.id.pop_txt);
        popText.setTypeface(myFont3);
        popText.setVisibility(View.VISIBLE);
        String round_poptext = "Round ";
        round_poptext+=s;
        popText.setText(round_poptext);

        // Hide the round text after a short delay

        Timer popTimer = new Timer();
        popTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    // The view is set to GONE straight after the fade-out starts on it.
                    popText.startAnimation(fadeOutAnimation);
                    popText.setVisibility(View.GONE);

                });
                popTimer.cancel();
            }
        }, 900);



        timerText = findViewById(R.id.timer);
        levelTimerText = findViewById(R.id.l_timer);
        timerText.setTypeface(myFont2);
        levelTimerText.setTypeface(myFont);

        // A 50-second countdown ticking every 1000 ms. Only a win, the back menu's ways out or
        // onDestroy cancel it before it finishes.
        countdownTimer = new CountDownTimer(50000, 1000) {


            // Runs when time expires: requests the banner, plays the time-up clip, shows the
            // score-board button and end buttons, hides the board and all 26 tiles, then saves a
            // Fail.
            public void onFinish() {
                // Apart from the final-round win, this is the only place a banner is requested.
                mAdView.loadAd(adRequest);
                playSound(timeUpSound);
                scoreBoardButton.setVisibility(View.VISIBLE);
                scoreBoardButton.startAnimation(timeUpAnimation);
                scoreBoardButton.setBackgroundResource(R.drawable.time_up);
                dragArea.setVisibility(View.GONE);
                timerText.setVisibility(View.GONE);
                levelTimerText.setVisibility(View.GONE);

                levelLabel.setVisibility(View.GONE);
                roundNumberText.setVisibility(View.GONE);
                roundLabelText.setVisibility(View.GONE);
                RelativeLayout taunt_and_buttons = findViewById(R.id.game_ended);

                taunt_and_buttons.setVisibility(RelativeLayout.VISIBLE);

                homeButton.setVisibility(ImageView.VISIBLE);
                homeButton.startAnimation(fadeInAnimation);

                playAgainButton.setVisibility(ImageView.VISIBLE);
                playAgainButton.startAnimation(fadeInAnimation);

                // Hiding every tile, correct ones included, leaves nothing that can still be
                // tapped after the timeout.
                tileA.setVisibility(View.GONE);
                tileB.setVisibility(View.GONE);
                tileC.setVisibility(View.GONE);
                tileD.setVisibility(View.GONE);
                tileE.setVisibility(View.GONE);
                tileF.setVisibility(View.GONE);
                tileG.setVisibility(View.GONE);
                tileH.setVisibility(View.GONE);
                answerI.setVisibility(View.GONE);
                tileJ.setVisibility(View.GONE);
                tileK.setVisibility(View.GONE);
                tileL.setVisibility(View.GONE);
                tileM.setVisibility(View.GONE);
                tileN.setVisibility(View.GONE);
                tileO.setVisibility(View.GONE);
                tileQ.setVisibility(View.GONE);

                tileR.setVisibility(View.GONE);
                answerS.setVisibility(View.GONE);
                tileT.setVisibility(View.GONE);
                tileU.setVisibility(View.GONE);
                tileV.setVisibility(View.GONE);
                tileW.setVisibility(View.GONE);

                answerX.setVisibility(View.GONE);

                tileY.setVisibility(View.GONE);
                tileZ.setVisibility(View.GONE);

                tileP.setVisibility(View.GONE);
                titleText.setVisibility(View.GONE);

//Fail record

                scoreDatabase = new ScoreDatabase(six.this);
                scoreDatabase.open();
                Calendar c = Calendar.getInstance();
                System.out.println("Current time => " + c.getTime());
                // Locale.US keeps the month abbreviation in English whatever the device language
                // is. "HH" is the 24-hour hour.
                SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.US);
                String formattedDate = df.format(c.getTime());

                scoreDatabase.saveResult("Normal",0, 0, formattedDate,0,"Fail",level,0);

                // The ad or promotion dialog is requested after the save and before the database
                // is closed.
                showInterstitialAd();
                scoreDatabase.close();
            }

            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction; for example, 9600 ms left shows 9. The
                // first tick comes right at start, near 50.
                long longV = millisUntilFinished / 1000;
                String shortV = longV + "";
                timerText.setText(shortV );

                // From 10 seconds down, every tick turns the text red and plays the TimeUp! clip.
                // Nothing resets the colour, so it stays red.
                if (longV<=10){
                    timerText.setTextColor(Color.RED);
                    playSound(timeUpKey);
                }

            }
        };
        countdownTimer.start();


        // Marks the S tile as correct, disables it so a second tap does nothing, and fills its
        // slot. Then it checks all three slots.
        answerS.setOnClickListener(v -> {
            answerS.setBackgroundResource(R.drawable.memory_cover_a_ok);
            playSound(clickSound);
            answerS.setEnabled(false);
            slotS.startAnimation(growFromBottomAnimation);
            slotS.setText("S");

            if (Objects.equals(slotS.getText().toString(), "S")&&
                    Objects.equals(slotI.getText().toString(), "I")&&
                    Objects.equals(slotX.getText().toString(), "X")
            ){
                titleText.setText(R.string.Congratulation);
                // Cancelling first keeps onFinish from recording a Fail after the round has been
                // won.
                countdownTimer.cancel();
                timerText.setVisibility(View.VISIBLE);

                timerText.setText(timerText.getText().toString());
                tileA.setVisibility(View.GONE);
                tileB.setVisibility(View.GONE);
                tileC.setVisibility(View.GONE);
                tileD.setVisibility(View.GONE);
                tileE.setVisibility(View.GONE);
                tileF.setVisibility(View.GONE);
                tileG.setVisibility(View.GONE);
                tileH.setVisibility(View.GONE);
                answerI.setVisibility(View.GONE);
                tileJ.setVisibility(View.GONE);
                tileK.setVisibility(View.GONE);
                tileL.setVisibility(View.GONE);
                tileM.setVisibility(View.GONE);
                tileN.setVisibility(View.GONE);
                tileO.setVisibility(View.GONE);
                tileQ.setVisibility(View.GONE);

                tileR.setVisibility(View.GONE);
                answerS.setVisibility(View.GONE);
                tileT.setVisibility(View.GONE);
                tileU.setVisibility(View.GONE);
                tileV.setVisibility(View.GONE);
                tileW.setVisibility(View.GONE);

                answerX.setVisibility(View.GONE);

                tileY.setVisibility(View.GONE);
                tileZ.setVisibility(View.GONE);

                tileP.setVisibility(View.GONE);
                // Only the exact text "5" ends the game with a Pass. Any other round, including 0
                // from a missing extra, moves on to the next round.
                if(roundNumberText.getText().toString().equals("5")) {
                    playSound(winSound);
                    showInterstitialAd();
                    mAdView.loadAd(adRequest);
                    scoreBoardButton.setVisibility(View.VISIBLE);
                    scoreBoardButton.startAnimation(timeUpAnimation);
                    scoreBoardButton.setBackgroundResource(R.drawable.ic_view_score);
                    levelTimerText.setVisibility(View.GONE);

                    timerText.setVisibility(View.GONE);
                    dragArea.setVisibility(View.GONE);
                    levelLabel.setVisibility(View.GONE);
                    roundNumberText.setVisibility(View.GONE);
                    roundLabelText.setVisibility(View.GONE);
                    taunt_and_buttons.setVisibility(RelativeLayout.VISIBLE);
                    playNowButton.setVisibility(ImageView.VISIBLE);

                    playAgainButton.startAnimation(fadeInAnimation);
                    homeButton.setVisibility(ImageView.VISIBLE);
                    homeButton.startAnimation(fadeInAnimation);
                    playAgainButton.setVisibility(ImageView.VISIBLE);
                    playAgainButton.startAnimation(fadeInAnimation);

                    scoreDatabase = new ScoreDatabase(six.this);
                    scoreDatabase.open();
                    Calendar c = Calendar.getInstance();
                    System.out.println("Current time => " + c.getTime());
                    SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.US);
                    String formattedDate = df.format(c.getTime());

                    // Saves the Pass row with 5 and 100 in the numeric fields and the level in two
                    // places.
                    scoreDatabase.saveResult("Normal",5, 0, formattedDate,100,"Pass",level,level);

                    scoreDatabase.close();
                }else {
                    playSound(praiseSound);


                    // Stored in nextRoundTimer so the back menu can cancel the launch. During the
                    // 2000 ms the tiles are hidden and the praise clip plays.
                    Timer timer = nextRoundTimer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(() -> {
                                Intent intent = new Intent(six.this, math_q_normal_1.class);
                                // The next round number is parsed from the displayed text; for
                                // example, "4" launches round 5, which will be the final one.
                                int getRound = Integer.parseInt(roundNumberText.getText().toString());
                                intent.putExtra("level", level);
                                intent.putExtra("round", getRound+1);
                                startActivity(intent);
                            });
                            // Ends the timer's background thread once the launch has been posted
                            // to the UI thread.
                            timer.cancel();
                        }
                    }, 2000);
                }

            }


        });
        answerI.setOnClickListener(v -> {
            answerI.setBackgroundResource(R.drawable.memory_cover_a_ok);
            playSound(clickSound);
            answerI.setEnabled(false);
            slotI.startAnimation(growFromBottomAnimation);
            slotI.setText("I");


            if (Objects.equals(slotS.getText().toString(), "S")&&
                    Objects.equals(slotI.getText().toString(), "I")&&
                    Objects.equals(slotX.getText().toString(), "X")
            ){
                titleText.setText(R.string.Congratulation);
                countdownTimer.cancel();
                timerText.setVisibility(View.VISIBLE);
                timerText.setText(timerText.getText().toString());
                tileA.setVisibility(View.GONE);
                tileB.setVisibility(View.GONE);
                tileC.setVisibility(View.GONE);
                tileD.setVisibility(View.GONE);
                tileE.setVisibility(View.GONE);
                tileF.setVisibility(View.GONE);
                tileG.setVisibility(View.GONE);
                tileH.setVisibility(View.GONE);
                answerI.setVisibility(View.GONE);
                tileJ.setVisibility(View.GONE);
                tileK.setVisibility(View.GONE);
                tileL.setVisibility(View.GONE);
                tileM.setVisibility(View.GONE);
                tileN.setVisibility(View.GONE);
                tileO.setVisibility(View.GONE);
                tileQ.setVisibility(View.GONE);

                tileR.setVisibility(View.GONE);
                answerS.setVisibility(View.GONE);
                tileT.setVisibility(View.GONE);
                tileU.setVisibility(View.GONE);
                tileV.setVisibility(View.GONE);
                tileW.setVisibility(View.GONE);

                answerX.setVisibility(View.GONE);

                tileY.setVisibility(View.GONE);
                tileZ.setVisibility(View.GONE);

                tileP.setVisibility(View.GONE);
                if(roundNumberText.getText().toString().equals("5")) {
                    playSound(winSound);
                    showInterstitialAd();
                    mAdView.loadAd(adRequest);
                    scoreBoardButton.setVisibility(View.VISIBLE);
                    scoreBoardButton.startAnimation(timeUpAnimation);
                    scoreBoardButton.setBackgroundResource(R.drawable.ic_view_score);
                    levelTimerText.setVisibility(View.GONE);

                    timerText.setVisibility(View.GONE);
                    dragArea.setVisibility(View.GONE);
                    levelLabel.setVisibility(View.GONE);
                    roundNumberText.setVisibility(View.GONE);
                    roundLabelText.setVisibility(View.GONE);
                    taunt_and_buttons.setVisibility(RelativeLayout.VISIBLE);
                    playNowButton.setVisibility(ImageView.VISIBLE);

                    playAgainButton.startAnimation(fadeInAnimation);
                    homeButton.setVisibility(ImageView.VISIBLE);
                    homeButton.startAnimation(fadeInAnimation);
                    playAgainButton.setVisibility(ImageView.VISIBLE);
                    playAgainButton.startAnimation(fadeInAnimation);

                    scoreDatabase = new ScoreDatabase(six.this);
                    scoreDatabase.open();
                    Calendar c = Calendar.getInstance();
                    System.out.println("Current time => " + c.getTime());
                    SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.US);
                    String formattedDate = df.format(c.getTime());

                    scoreDatabase.saveResult("Normal",5, 0, formattedDate,100,"Pass",level,level);

                    scoreDatabase.close();
                }else {
                    playSound(praiseSound);

                    Timer timer = nextRoundTimer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(() -> {
                                Intent intent = new Intent(six.this, math_q_normal_1.class);
                                int getRound = Integer.parseInt(roundNumberText.getText().toString());

                                intent.putExtra("level", level);
                                intent.putExtra("round", getRound+1);
                                startActivity(intent);
                            });
                            timer.cancel();
                        }
                    }, 2000);
                }
            }
        });
        // Same steps as the S handler, but for the X tile and its slot.
        answerX.setOnClickListener(v -> {
            answerX.setBackgroundResource(R.drawable.memory_cover_a_ok);
            playSound(clickSound);
            answerX.setEnabled(false);
            slotX.startAnimation(growFromBottomAnimation);
            slotX.setText("X");


            if (Objects.equals(slotS.getText().toString(), "S")&&
                    Objects.equals(slotI.getText().toString(), "I")&&
                    Objects.equals(slotX.getText().toString(), "X")
            ){
                titleText.setText(R.string.Congratulation);
                countdownTimer.cancel();
                timerText.setVisibility(View.VISIBLE);
                timerText.setText(timerText.getText().toString());
                tileA.setVisibility(View.GONE);
                tileB.setVisibility(View.GONE);
                tileC.setVisibility(View.GONE);
                tileD.setVisibility(View.GONE);
                tileE.setVisibility(View.GONE);
                tileF.setVisibility(View.GONE);
                tileG.setVisibility(View.GONE);
                tileH.setVisibility(View.GONE);
                answerI.setVisibility(View.GONE);
                tileJ.setVisibility(View.GONE);
                tileK.setVisibility(View.GONE);
                tileL.setVisibility(View.GONE);
                tileM.setVisibility(View.GONE);
                tileN.setVisibility(View.GONE);
                tileO.setVisibility(View.GONE);
                tileQ.setVisibility(View.GONE);

                tileR.setVisibility(View.GONE);
                answerS.setVisibility(View.GONE);
                tileT.setVisibility(View.GONE);
                tileU.setVisibility(View.GONE);
                tileV.setVisibility(View.GONE);
                tileW.setVisibility(View.GONE);

                answerX.setVisibility(View.GONE);

                tileY.setVisibility(View.GONE);
                tileZ.setVisibility(View.GONE);

                tileP.setVisibility(View.GONE);
                if(roundNumberText.getText().toString().equals("5")) {
                    playSound(winSound);
                    showInterstitialAd();
                    mAdView.loadAd(adRequest);
                    scoreBoardButton.setVisibility(View.VISIBLE);
                    scoreBoardButton.startAnimation(timeUpAnimation);
                    scoreBoardButton.setBackgroundResource(R.drawable.ic_view_score);
                    levelTimerText.setVisibility(View.GONE);

                    timerText.setVisibility(View.GONE);
                    dragArea.setVisibility(View.GONE);
                    levelLabel.setVisibility(View.GONE);
                    roundNumberText.setVisibility(View.GONE);
                    roundLabelText.setVisibility(View.GONE);
                    taunt_and_buttons.setVisibility(RelativeLayout.VISIBLE);
                    playNowButton.setVisibility(ImageView.VISIBLE);

                    playAgainButton.startAnimation(fadeInAnimation);
                    homeButton.setVisibility(ImageView.VISIBLE);
                    homeButton.startAnimation(fadeInAnimation);
                    playAgainButton.setVisibility(ImageView.VISIBLE);
                    playAgainButton.startAnimation(fadeInAnimation);

                    scoreDatabase = new ScoreDatabase(six.this);
                    scoreDatabase.open();
                    Calendar c = Calendar.getInstance();
                    System.out.println("Current time => " + c.getTime());
                    SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.US);
                    String formattedDate = df.format(c.getTime());

                    scoreDatabase.saveResult("Normal",5, 0, formattedDate,100,"Pass",level,level);

                    scoreDatabase.close();
                }else {
                    playSound(praiseSound);

                    Timer timer = nextRoundTimer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(() -> {
                                Intent intent = new Intent(six.this, math_q_normal_1.class);
                                int getRound = Integer.parseInt(roundNumberText.getText().toString());

                                intent.putExtra("level", level);
                                intent.putExtra("round", getRound+1);
                                startActivity(intent);
                            });
                            timer.cancel();
                        }
                    }, 2000);
                }
            }
        });
        // Each decoy buzzes, turns to the wrong-answer cover and disables itself, so it can cost
        // the player only one tap. Slots and the countdown are left unchanged.
        tileA.setOnClickListener(v -> {
            playSound(failSound);
            tileA.startAnimation(growFromBottomAnimation);
            tileA.setBackgroundResource(R.drawable.memory_cover_a_no);
            tileA.setEnabled(false);

        });
        tileB.setOnClickListener(v -> {
            playSound(failSound);
            tileB.startAnimation(growFromBottomAnimation);
            tileB.setBackgroundResource(R.drawable.memory_cover_a_no);
            tileB.setEnabled(false);

        });
        tileC.setOnClickListener(v -> {
            playSound(failSound);
            tileC.startAnimation(growFromBottomAnimation);
            tileC.setBackgroundResource(R.drawable.memory_cover_a_no);
            tileC.setEnabled(false);

        });
        tileD.setOnClickListener(v -> {
            playSound(failSound);
            tileD.startAnimation(growFromBottomAnimation);
            tileD.setBackgroundResource(R.drawable.memory_cover_a_no);
            tileD.setEnabled(false);

        });
        tileE.setOnClickListener(v -> {
            playSound(failSound);
            tileE.startAnimation(growFromBottomAnimation);
            tileE.setBackgroundResource(R.drawable.memory_cover_a_no);
            tileE.setEnabled(false);

        });
        tileF.setOnClickListener(v -> {
            playSound(failSound);
            tileF.startAnimation(growFromBottomAnimation);
            tileF.setBackgroundResource(R.drawable.memory_cover_a_no);
            tileF.setEnabled(false);

        });
        tileG.setOnClickListener(v -> {
            playSound(failSound);
            tileG.startAnimation(growFromBottomAnimation);
            tileG.setBackgroundResource(R.drawable.memory_cover_a_no);
            tileG.setEnabled(false);

        });
        tileH.setOnClickListener(v -> {
            playSound(failSound);
            tileH.startAnimation(growFromBottomAnimation);
            tileH.setBackgroundResource(R.drawable.memory_cover_a_no);
            tileH.setEnabled(false);

        });

        tileJ.setOnClickListener(v -> {
            playSound(failSound);
            tileJ.startAnimation(growFromBottomAnimation);
            tileJ.setBackgroundResource(R.drawable.memory_cover_a_no);
            tileJ.setEnabled(false);

        });
        tileK.setOnClickListener(v -> {
            playSound(failSound);
            tileK.startAnimation(growFromBottomAnimation);
            tileK.setBackgroundResource(R.drawable.memory_cover_a_no);
            tileK.setEnabled(false);

        });
        tileL.setOnClickListener(v -> {
            playSound(failSound);
            tileL.startAnimation(growFromBottomAnimation);
            tileL.setBackgroundResource(R.drawable.memory_cover_a_no);
            tileL.setEnabled(false);

        });
        tileM.setOnClickListener(v -> {
            playSound(failSound);
            tileM.startAnimation(growFromBottomAnimation);
            tileM.setBackgroundResource(R.drawable.memory_cover_a_no);
            tileM.setEnabled(false);

        });
        tileN.setOnClickListener(v -> {
            playSound(failSound);
            tileN.startAnimation(growFromBottomAnimation);
            tileN.setBackgroundResource(R.drawable.memory_cover_a_no);
            tileN.setEnabled(false);

        });
        tileO.setOnClickListener(v -> {
            playSound(failSound);
            tileO.startAnimation(growFromBottomAnimation);
            tileO.setBackgroundResource(R.drawable.memory_cover_a_no);
            tileO.setEnabled(false);

        });
        tileP.setOnClickListener(v -> {
            playSound(failSound);
            tileP.startAnimation(growFromBottomAnimation);
            tileP.setBackgroundResource(R.drawable.memory_cover_a_no);
            tileP.setEnabled(false);

        });
        tileQ.setOnClickListener(v -> {
            playSound(failSound);
            tileQ.startAnimation(growFromBottomAnimation);
            tileQ.setBackgroundResource(R.drawable.memory_cover_a_no);
            tileQ.setEnabled(false);

        });

        tileR.setOnClickListener(v -> {
            playSound(failSound);
            tileR.startAnimation(growFromBottomAnimation);
            tileR.setBackgroundResource(R.drawable.memory_cover_a_no);
            tileR.setEnabled(false);

        });
        tileT.setOnClickListener(v -> {
            playSound(failSound);
            tileT.startAnimation(growFromBottomAnimation);
            tileT.setBackgroundResource(R.drawable.memory_cover_a_no);
            tileT.setEnabled(false);

        });
        tileU.setOnClickListener(v -> {
            playSound(failSound);
            tileU.startAnimation(growFromBottomAnimation);
            tileU.setBackgroundResource(R.drawable.memory_cover_a_no);
            tileU.setEnabled(false);

        });
        tileV.setOnClickListener(v -> {
            playSound(failSound);
            tileV.startAnimation(growFromBottomAnimation);
            tileV.setBackgroundResource(R.drawable.memory_cover_a_no);
            tileV.setEnabled(false);

        });
        tileW.setOnClickListener(v -> {
            playSound(failSound);
            tileW.startAnimation(growFromBottomAnimation);
            tileW.setBackgroundResource(R.drawable.memory_cover_a_no);
            tileW.setEnabled(false);

        });

        tileY.setOnClickListener(v -> {
            playSound(failSound);
            tileY.startAnimation(growFromBottomAnimation);
            tileY.setBackgroundResource(R.drawable.memory_cover_a_no);
            tileY.setEnabled(false);

        });

        tileZ.setOnClickListener(v -> {
            playSound(failSound);
            tileZ.startAnimation(growFromBottomAnimation);
            tileZ.setBackgroundResource(R.drawable.memory_cover_a_no);
            tileZ.setEnabled(false);

        });


        //Home Option button
        homeButton.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClassName("com.garlato.kidsmath2", "com.garlato.kidsmath2.math_level_selection_q_normal");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        });
        //Play Again Option button
        playAgainButton.setOnClickListener(v -> {
            // Restarts the level at round 1 through math_q_normal_1. No flags are added, so this
            // screen stays in the back stack.
            Intent intent = new Intent();
            intent.setClassName("com.garlato.kidsmath2", "com.garlato.kidsmath2.math_q_normal_1");
            intent.putExtra("level", level);

            intent.putExtra("round", 1);
            startActivity(intent);

        });

        //Play Now Option Button
        playNowButton.setOnClickListener(v -> {
            // Opens the chapter screen without flags, unlike the Home button on the same end
            // screen.
            Intent intent = new Intent();
            intent.setClassName("com.garlato.kidsmath2", "com.garlato.kidsmath2.math_level_selection_q_normal");
            startActivity(intent);
        });
    }
    @Override
    public void onDestroy() {
        // The banner is destroyed before super.onDestroy releases the activity.
        if (mAdView != null) {
            mAdView.destroy();
        }
        // A countdown still running would save a Fail and open a dialog after the screen is gone.
        countdownTimer.cancel();
        super.onDestroy();
        // Chartboost gets each lifecycle event after the activity's own handling, as in onPause,
        // onResume, onStart and onStop below.
        Chartboost.onDestroy(this);

    }
    @Override
    public void onPause() {
        if (mAdView != null) {
            // The banner is paused before super.onPause and resumed after super.onResume,
            // mirroring the order in onResume.
            mAdView.pause();
        }
        super.onPause();
        Chartboost.onPause(this);

    }
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();

        }
        Chartboost.onResume(this);

    }
    @Override
    public void onStart() {
        super.onStart();
        // Chartboost receives start and stop after super so its session follows the activity's
        // visible lifetime.
        Chartboost.onStart(this);

    }
    @Override
    public void onStop() {
        super.onStop();
        Chartboost.onStop(this);

    }
}
