/*
 * Runs one timed round of a letter-picking puzzle, where the player must tap the five cells that
 * spell F, O, R, T, Y in a grid of letter cells before a 40-second countdown ends. onCreate reads
 * level and round from the launching intent, wires every view, starts the countdown and attaches
 * the click handlers. Correct cells fill the matching answer slot, and wrong cells are only marked
 * and disabled. When the fifth slot fills, round 5 ends the game with a Pass record, while earlier
 * rounds start math_q_hard_3 two seconds later with the round raised by one. If the countdown
 * finishes first, a Fail record is saved and either an interstitial ad or an exit dialog is shown,
 * with playSound and the ad objects shared by all of these paths.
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * State shared between onCreate, the countdown callbacks and the click handlers lives in fields:
 * the two timers, the grid and slot views, the ad objects and the single current MediaPlayer.
 */
public class forty extends Activity {
	/**
	 * Rewritten on every countdown tick with the whole seconds left, turned red from 15 seconds
	 * down, and hidden when time runs out or the final round is won.
	 */
	TextView timerText;
	TextView levelTimerText;
	TextView questionLabelText;
	/**
	 * Holds the round number from the intent as text. The win handlers compare this text with "5"
	 * and parse it with Integer.parseInt to build the next round's extra, so it has to keep
	 * holding only digits.
	 */
	TextView roundText;
	TextView extraText;
	/**
	 * Hidden in onCreate and shown only at game end, with the time_up background after time runs
	 * out or ic_view_score after the final win. No click listener is attached to it in this class.
	 */
	private Button scoreBoardButton = null;
	/**
	 * At most one player is kept: playSound releases the previous one before creating the next, so
	 * a new sound cuts off the one before it.
	 */
	MediaPlayer mPlayer = null;
	/**
	 * These keys are only ever passed to playSound and compared there with Objects.equals to
	 * choose a raw resource. They are never shown to the player.
	 */
	String winKey = "Win!";
	String failKey = "Fail!";
	String ohMyGodKey = "OhMyGod!";
	String goodKey = "YouSoGood!";
	String timeUpKey = "TimeUp!";
	String dragDropKey = "DragDrop";
	String clickKey = "Click";

	Button wordPuzzleAdsButton;

	// Admob Section
	private com.google.android.gms.ads.InterstitialAd interstitialAdvertisement;
	/**
	 * Built once in onCreate and reused by onFinish, which is the only place the banner is asked
	 * to load.
	 */
	AdRequest request;
	private com.google.android.gms.ads.AdView adView;

	/**
	 * Not held open between saves: each save creates a new ScoreDatabase, opens it writable,
	 * writes one result and closes it again.
	 */
	private ScoreDatabase resultStore;

	/**
	 * Registered in onCreate. When a Chartboost interstitial is closed, the AdMob interstitial is
	 * asked to load a fresh ad. This dereferences interstitialAdvertisement, which is only set
	 * once loadInterstitialAd has run.
	 */
	public ChartboostDelegate chartboostDelegate = new ChartboostDelegate() {

		@Override
		public void didCloseInterstitial(String location) {

			interstitialAdvertisement
					.loadAd(new AdRequest.Builder().build());
		}

	};

	/**
	 * Creates the AdMob interstitial, starts its first load with the two listed test devices, and
	 * attaches a listener that reloads after every close. This keeps an ad ready for the next
	 * showAdOrExitDialog call. It is called once, from onCreate.
	 */
	public void loadInterstitialAd() {

		interstitialAdvertisement = new com.google.android.gms.ads.InterstitialAd(
				this);

		interstitialAdvertisement.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		interstitialAdvertisement
				.loadAd(new AdRequest.Builder().addTestDevice(
								"B3EEABB8EE11C2BE770B684D95219ECB")
						.addTestDevice("B6ADEFDC416A5DB50AA5CAFBD5B71A91")
						.build());

		// The listener is attached after the first loadAd and only reacts to closes. Each reload
		// it triggers uses a plain request without the test devices.
		interstitialAdvertisement.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				interstitialAdvertisement
						.loadAd(new AdRequest.Builder().build());
			}
		});

	}

	/**
	 * Maps a key to a raw resource and plays it at once. Six keys are checked in turn: win, fail,
	 * ohMyGod, timeUp, dragDrop and click. Any other value, including goodKey and null, falls
	 * through to welldone. For example, playSound(failKey) fails the first test, matches the
	 * second and selects fail_buzzer.
	 */
	protected void playSound(String soundpath) {

		// Releasing first stops any sound still playing and frees its native player before a new
		// one is created, so at most one player exists at a time.
		if (mPlayer != null) {
			mPlayer.release();

		}

		mPlayer = MediaPlayer
				.create(
						this,
						Objects.equals(soundpath, winKey) ? R.raw.kid_cheerring
								: Objects.equals(soundpath, failKey) ? R.raw.fail_buzzer
										: Objects.equals(soundpath, ohMyGodKey) ? R.raw.ohmygod
												: Objects.equals(soundpath,
														timeUpKey) ? R.raw.time_up
														: Objects
																.equals(soundpath,
																		dragDropKey) ? R.raw.write_down_number
																: Objects
																		.equals(soundpath,
																				clickKey) ? R.raw.click
																		: R.raw.welldone);
		mPlayer.start();
        // The player releases itself when playback completes, so a sound that runs to its end
        // frees its resources without waiting for the next playSound call.
        mPlayer
                .setOnCompletionListener(completionListener -> mPlayer.release());
	}

	/**
	 * Called from onFinish when time runs out. The custom exit dialog is shown only when the
	 * interstitial's isLoaded() returns false.
	 */
	public void showAdOrExitDialog() {

		if (interstitialAdvertisement
				.isLoaded()) {

			// Shows the already loaded ad. The listener set in loadInterstitialAd then loads the
			// next one when this ad is closed.
			interstitialAdvertisement.show();
		} else {
			showExitDialog();
		}
	}

	/**
	 * Builds a full-screen dialog from pop_up_word_puzzle_ads that can't be cancelled, with two
	 * buttons: one only dismisses it, and the other dismisses it and opens the store page through
	 * a market: URI. It is reached from showAdOrExitDialog when no interstitial is loaded.
	 */
	public void showExitDialog() {
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window is made non-focusable before show(), so showing it does not take focus while
        // the hide-bars flags below are applied. The flag is cleared right after show(), so the
        // dialog then takes key focus as usual.
        Objects.requireNonNull(dialog.getWindow()).setFlags(
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // Keeps the display awake while the dialog is open, matching the activity's own
        // keep-screen-on flag.
        Objects.requireNonNull(dialog.getWindow()).addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
				| (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
		// Applies the hide-bars and full-screen layout flags to the dialog's own decor view, so it
		// opens without the status and navigation bars.
		dialog.getWindow()
				.getDecorView()
				.setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
								| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
								| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
								| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
								| View.SYSTEM_UI_FLAG_FULLSCREEN
								| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		dialog.setContentView(R.layout.pop_up_word_puzzle_ads);
		// ColorDrawable(0) is fully transparent, so only the layout's own backgrounds show around
		// the content.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// The back key and outside touches do not close this dialog; only its two buttons do.
		dialog.setCancelable(false);
		Button exitToHomeBtn = dialog
				.findViewById(R.id.exit_word_puzzle);

        exitToHomeBtn
                .setOnClickListener(view -> dialog.dismiss());

		Button getSubscriptionBtn = dialog
				.findViewById(R.id.download_word_puzzle);

        getSubscriptionBtn
                .setOnClickListener(view -> {

                    dialog.dismiss();
                    Intent browserIntent = new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=kids.math.mathforkids"));
                    startActivity(browserIntent);
                });
		dialog.show();
		dialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
	}

	/**
	 * Replaces the default back behavior. super.onBackPressed is not called, so the activity stays
	 * open and a menu dialog from back_press_popup_animal is shown instead, using the same window
	 * setup as showExitDialog. The countdown keeps running while the menu is open.
	 */
	@Override
	public void onBackPressed() {
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(dialog.getWindow()).setFlags(
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        Objects.requireNonNull(dialog.getWindow()).addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
				| (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
		dialog.getWindow()
				.getDecorView()
				.setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
								| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
								| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
								| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
								| View.SYSTEM_UI_FLAG_FULLSCREEN
								| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		dialog.setContentView(R.layout.back_press_popup_animal);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.setCancelable(false);
		Button homeBtn = dialog.findViewById(R.id.home);
		Button levelBtn = dialog.findViewById(R.id.level);
		Button chapterBtn = dialog.findViewById(R.id.chapter);
		// Each way out cancels the countdown so it cannot later save a Fail and open a dialog. It
		// also cancels the next-round timer when a won round has scheduled one, so the next round
		// cannot start after the player has left.
		homeBtn.setOnClickListener(view -> {
            countDownTimer.cancel();
            if (nextRoundTimer != null) nextRoundTimer.cancel();
            dialog.dismiss();
            Intent browserIntent = new Intent(getBaseContext(),
                    MainActivity.class);
            // With CLEAR_TOP, when the target activity already exists in the task, the activities
            // above it are finished instead of a new copy being stacked on top.
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(browserIntent);
        });
		levelBtn.setOnClickListener(view -> {
            countDownTimer.cancel();
            if (nextRoundTimer != null) nextRoundTimer.cancel();
            dialog.dismiss();
            Intent browserIntent = new Intent();
            // The target is named by a string, not a class literal, so renaming
            // math_level_selection breaks this only at run time, with ActivityNotFoundException.
            browserIntent.setClassName("com.garlato.kidsmath2",
                    "com.garlato.kidsmath2.math_level_selection");
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(browserIntent);
        });
		chapterBtn.setOnClickListener(view -> {
            countDownTimer.cancel();
            if (nextRoundTimer != null) nextRoundTimer.cancel();
            dialog.dismiss();
            Intent browserIntent = new Intent();
            // Goes to the hard level selection screen, the same target as the home image shown at
            // game end.
            browserIntent
                    .setClassName("com.garlato.kidsmath2",
                            "com.garlato.kidsmath2.math_level_selection_q_hard");
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(browserIntent);
        });
		Button exitBtn = dialog.findViewById(R.id.exit);
        // Closes only the menu. The round and its countdown carry on as before.
        exitBtn.setOnClickListener(view -> dialog.dismiss());
		dialog.show();
		dialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
	}

	// Time Counter
	CountDownTimer countDownTimer;
	// The next round's delayed start after a won round; the back menu's ways out cancel it.
	Timer nextRoundTimer;

	/**
	 * Hidden at either game end, on time-up or on the final win. It is never shown again in this
	 * class.
	 */
	private RelativeLayout dragLayout;
	/**
	 * timeUpAnimation runs on the score board button at either end. inAnimation and outAnimation
	 * are the platform's slide in from the left and slide out to the right.
	 */
	private Animation timeUpAnimation;
	private Animation inAnimation;
	private Animation outAnimation;
	/**
	 * The letter grid. Only cellF, cellO, cellR, cellT and cellY count as correct; tapping any
	 * other cell marks it wrong and disables it.
	 */
	private TextView cellA;
	private TextView cellB;
	private TextView cellC;
	private TextView cellD;
	private TextView cellE;
	private TextView cellF;
	private TextView cellG;
	private TextView cellH;
	private TextView cellI;
	private TextView cellJ;
	private TextView cellK;
	private TextView cellL;
	private TextView cellM;
	private TextView cellN;
	private TextView cellO;
	private TextView cellP;
	private TextView cellQ;
	private TextView cellR;
	private TextView cellS;
	private TextView cellT;
	private TextView cellU;
	private TextView cellV1;
	private TextView cellW;
	private TextView cellX;
	private TextView cellY;
	private TextView cellZ;
	/**
	 * Hidden until game end. Home and again appear after time-up and after the final win, while
	 * play-now appears only after the final win.
	 */
	private ImageView playHomeImage;
	private ImageView playNowImage;
	private ImageView playAgainImage;
	/**
	 * Answer slots. Each correct cell writes its letter into the matching slot, and the word
	 * counts as complete only when the five slots read F, O, R, T and Y.
	 */
	private TextView letterFText;
	private TextView letterOText;
	private TextView letterRText;
	private TextView letterTText;
	private TextView letterYText;
	private TextView titleText;

	/**
	 * Sets up the whole round in a fixed order: window flags and ads, fonts and animations, intent
	 * extras, the delayed sound and popup, the 40-second countdown, and then every click handler.
	 * The handlers capture level, gameEndedLayout and shakeAnimation as effectively final locals.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Keeps the display awake for the whole round, since the player may think without touching
        // the screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Routes Chartboost interstitial callbacks to chartboostDelegate for as long as this
		// activity is the registered delegate.
		Chartboost.setDelegate(chartboostDelegate);

		setContentView(R.layout.forty);

		// This is the root layout view, not the window's decor view. System UI flags set on any
		// attached view apply to the whole window.
		View decorView = findViewById(R.id.mainActivityLayout);
		int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

		decorView.setSystemUiVisibility(uiOptions);

		wordPuzzleAdsButton = findViewById(R.id.wordPuzzleAds);

		// Hidden until the banner listener's onAdFailedToLoad callback swaps it in place of the adView.
		wordPuzzleAdsButton.setVisibility(View.GONE);
		// Starts the Mobile Ads SDK with the app's id before the banner and interstitial are used
		// further down.
		com.google.android.gms.ads.MobileAds
				.initialize(this,
						"ca-app-pub-0000000000000000~0000000000");

		adView = findViewById(R.id.adView);

		// In onAdFailedToLoad, the banner is hidden and the word-puzzle button is shown and linked to
		// the store page. In onAdLoaded, that swap is undone.
		adView.setAdListener(new AdListener() {

			@Override
			public void onAdFailedToLoad(int error) {

				adView.setVisibility(View.GONE);

				wordPuzzleAdsButton.setVisibility(View.VISIBLE);

				wordPuzzleAdsButton
						.setOnClickListener(view -> {

                            Intent browserIntent = new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=kids.math.mathforkids"));
                            startActivity(browserIntent);

                        });

			}

			@Override
			public void onAdLoaded() {
				wordPuzzleAdsButton.setVisibility(View.GONE);

				adView.setVisibility(View.VISIBLE);
			}

		});

		// Built here but first used in onFinish, so no banner is requested while the round is
		// being played.
		request = new AdRequest.Builder()
				.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
				.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
				.addTestDevice("B6ADEFDC416A5DB50AA5CAFBD5B71A91").build();

		// Must run before showAdOrExitDialog or the Chartboost delegate's callback, because both
		// dereference the interstitial field it sets.
		loadInterstitialAd();

		// Typeface.createFromAsset throws a RuntimeException when the named font file is missing
		// from the assets folder.
		Typeface tf = Typeface.createFromAsset(getAssets(),
				"fonts/impact.ttf");
		Typeface tf1 = Typeface.createFromAsset(getAssets(),
				"fonts/AGENCYB.TTF");
		Typeface tf2 = Typeface.createFromAsset(getAssets(),
				"fonts/TRIFORCE.ttf");

		timeUpAnimation = AnimationUtils.loadAnimation(this, R.anim.time_up);
		inAnimation = AnimationUtils.makeInAnimation(this, true);
		outAnimation = AnimationUtils.makeOutAnimation(this, true);

		// Loaded from grow_from_bottom. It plays on an answer slot when its letter is written and
		// on a wrong cell when it is tapped.
		Animation shakeAnimation = AnimationUtils.loadAnimation(this,
				R.anim.grow_from_bottom);

		dragLayout = findViewById(R.id.drag);

		questionLabelText = findViewById(R.id.l_q);
		questionLabelText.setTypeface(tf);
		roundText = findViewById(R.id.q1);
		roundText.setTypeface(tf1);
		extraText = findViewById(R.id.q2);
		extraText.setTypeface(tf1);
		// The extras must be present, because requireNonNull throws NullPointerException when the
		// activity is started without any. A missing level or round key reads as 0 from getInt.
		Bundle extras = getIntent().getExtras();
		int level = Objects.requireNonNull(extras).getInt("level");
		int round = getIntent().getExtras().getInt("round");
		String valueRound = Integer.toString(round);
		// From here on, the round number lives in this view's text. The win handlers read it back
		// from the view rather than from the local variable.
		roundText.setText(valueRound);
		// java.util.Timer runs its task on a background thread, so the sound is posted to the UI
		// thread. cancel() after the single run ends the timer's thread.
		Timer timer2 = new Timer();
		timer2.schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(() -> {
                    // play music
                    playSound(dragDropKey);
                });
				timer2.cancel();
			}
		}, 500);

		// Kept hidden until one of the two game-end paths shows it with its own background.
		scoreBoardButton = findViewById(R.id.sore_baord);
		scoreBoardButton.setVisibility(View.GONE);

		titleText = findViewById(R.id.l_title);
		titleText.setTypeface(tf2);
		titleText
				.setOnClickListener(view -> {
                    // play music
                    playSound(dragDropKey);
                });

		// Hidden until the game ends. The win handlers capture this local, while onFinish and the
		// Y handler look the same view up again by id.
		final RelativeLayout gameEndedLayout = findViewById(R.id.game_ended);
		gameEndedLayout.setVisibility(View.GONE);

		playHomeImage = findViewById(R.id.play_home);
		playHomeImage.setVisibility(View.GONE);

		playAgainImage = findViewById(R.id.play_again);
		playAgainImage.setVisibility(View.GONE);

		playNowImage = findViewById(R.id.play_now);
		playNowImage.setVisibility(View.GONE);

		letterFText = findViewById(R.id.ff);

		letterOText = findViewById(R.id.oo);

		letterRText = findViewById(R.id.rr);

		letterTText = findViewById(R.id.tt);

		letterYText = findViewById(R.id.yy);

		cellA = findViewById(R.id.a);
		cellB = findViewById(R.id.b);
		cellC = findViewById(R.id.c);
		cellD = findViewById(R.id.d);
		cellE = findViewById(R.id.e);
		cellF = findViewById(R.id.f);
		cellG = findViewById(R.id.g);
		cellH = findViewById(R.id.h);
		cellI = findViewById(R.id.i);
		cellJ = findViewById(R.id.j);
		cellK = findViewById(R.id.k);
		cellL = findViewById(R.id.l);
		cellM = findViewById(R.id.m);
		cellN = findViewById(R.id.n);
		cellO = findViewById(R.id.o);
		cellQ = findViewById(R.id.q);
		cellR = findViewById(R.id.r);
		cellS = findViewById(R.id.s);
		cellT = findViewById(R.id.t);
		cellU = findViewById(R.id.u);
		cellV1 = findViewById(R.id.v1);
		cellW = findViewById(R.id.w);
		cellX = findViewById(R.id.x);
		cellY = findViewById(R.id.y);
		cellZ = findViewById(R.id.z);
		cellP = findViewById(R.id.p);

		// Shows "Round N" over the board at start. Timer1 slides it out and hides it after 900 ms.
		final TextView popText = findViewById(R.id.pop_txt);
		popText.setTypeface(tf2);
		popText.setVisibility(View.VISIBLE);
		String valueRound2 = Integer.toString(round);
		popText.setText("Round " + valueRound2);

		// Same single-shot pattern as timer2: the UI change is posted to the main thread, and the
		// timer cancels itself after running once.
		Timer timer1 = new Timer();
		timer1.schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(() -> {
                    popText.startAnimation(outAnimation);
                    popText.setVisibility(View.GONE);
                });
				timer1.cancel();
			}
		}, 900);

		timerText = findViewById(R.id.timer);
		levelTimerText = findViewById(R.id.l_timer);
		timerText.setTypeface(tf1);
		levelTimerText.setTypeface(tf);
		// 40000 ms in total with a tick every 1000 ms. start() is chained on, so the countdown
		// begins as soon as onCreate reaches this line, before any click handler is attached.
		countDownTimer = new CountDownTimer(40000, 1000) {

			@Override
			public void onFinish() {
				// The banner's listener, set in onCreate, then shows either the banner or the
				// word-puzzle button depending on whether this load succeeds.
				adView.loadAd(request);
				playSound(ohMyGodKey);
				scoreBoardButton.setVisibility(View.VISIBLE);
				scoreBoardButton.startAnimation(timeUpAnimation);
				// The time_up background tells this end apart from the final win, which gives the
				// same button the ic_view_score background.
				scoreBoardButton.setBackgroundResource(R.drawable.time_up);
				dragLayout.setVisibility(View.GONE);
				timerText.setVisibility(View.GONE);
				levelTimerText.setVisibility(View.GONE);
				questionLabelText.setVisibility(View.GONE);
				roundText.setVisibility(View.GONE);
				extraText.setVisibility(View.GONE);
				final RelativeLayout gameEndedLayout = findViewById(R.id.game_ended);
				gameEndedLayout.setVisibility(View.VISIBLE);
				playHomeImage.setVisibility(View.VISIBLE);
				playHomeImage.startAnimation(inAnimation);
				playAgainImage.setVisibility(View.VISIBLE);
				playAgainImage.startAnimation(inAnimation);
				cellA.setVisibility(View.GONE);
				cellB.setVisibility(View.GONE);
				cellC.setVisibility(View.GONE);
				cellD.setVisibility(View.GONE);
				cellE.setVisibility(View.GONE);
				cellF.setVisibility(View.GONE);
				cellG.setVisibility(View.GONE);
				cellH.setVisibility(View.GONE);
				cellI.setVisibility(View.GONE);
				cellJ.setVisibility(View.GONE);
				cellK.setVisibility(View.GONE);
				cellL.setVisibility(View.GONE);
				cellM.setVisibility(View.GONE);
				cellN.setVisibility(View.GONE);
				cellO.setVisibility(View.GONE);
				cellQ.setVisibility(View.GONE);
				cellR.setVisibility(View.GONE);
				cellS.setVisibility(View.GONE);
				cellT.setVisibility(View.GONE);
				cellU.setVisibility(View.GONE);
				cellV1.setVisibility(View.GONE);
				cellW.setVisibility(View.GONE);
				cellX.setVisibility(View.GONE);
				cellY.setVisibility(View.GONE);
				cellZ.setVisibility(View.GONE);
				cellP.setVisibility(View.GONE);
				titleText.setVisibility(View.GONE);
				// The store is opened, written once and closed within this callback, so no
				// connection outlives it.
				resultStore = new ScoreDatabase(forty.this);
				resultStore.openWritable();

				final Calendar c = Calendar.getInstance();
				// System.out is sent to logcat on Android, so this line only logs the save time.
				System.out.println("Current time => " + c.getTime());

				// Locale.US keeps the month abbreviation in English whatever the device language
				// is. "HH" is the 24-hour clock, so 14:05 is stored as "14:05".
				SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy HH:mm",
						Locale.US);
				// Formats the device's local time with the pattern described above, for example
				// "05-Mar-2024 14:05".
				String formattedDate = df.format(c.getTime());

				// The Fail record differs from the Pass record saved by the win handlers only in
				// its text and in three numbers: the second and fifth arguments are 0 here instead
				// of 5 and 100, and the last is 0 here instead of level.
				resultStore.saveResult("Hard", 0, 0, formattedDate, 0, "Fail",
						level, 0);
				// Dialog.show() and the interstitial's show() both return at once without waiting
				// for the player, so close() runs straight after.
				showAdOrExitDialog();
				resultStore.close();
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division truncates, so 15999 ms left gives 15. The text turns red on the
				// first tick that shows 15 and is never set back. From then on, the time-up sound
				// restarts on every tick, and each call releases the previous player.
				long secondRemaining = millisUntilFinished / 1000;
				String value = "" + secondRemaining;
				timerText.setText(value);
				if (secondRemaining <= 15) {
					timerText.setTextColor(Color.RED);
					playSound(timeUpKey);

				}
			}
		}.start();

		// Correct cell. It is marked ok, plays the click, is disabled so it can fire only once,
		// and writes F into its slot. The five-slot check then passes only once every slot holds
		// its letter, so whichever correct cell is tapped last, in any order, runs the win branch.
		cellF.setOnClickListener(view -> {
            cellF.setBackgroundResource(R.drawable.memory_cover_a_ok);

            playSound(clickKey);
            cellF.setEnabled(false);
            letterFText.startAnimation(shakeAnimation);
            letterFText.setText("F");

            if (Objects.equals(letterFText.getText().toString(), "F")
                    && Objects.equals(letterOText.getText().toString(), "O")
                    && Objects.equals(letterRText.getText().toString(), "R")
                    && Objects.equals(letterTText.getText().toString(), "T")
                    && Objects.equals(letterYText.getText().toString(), "Y")) {
                titleText.setText(R.string.Congratulation);

                // Cancelling here stops onFinish from running, so the clock can no longer turn
                // this win into a Fail.
                countDownTimer.cancel();

                timerText.setVisibility(View.VISIBLE);
                // The shown seconds stay at the last tick's value, because no further ticks arrive
                // after the cancel.
                timerText.setText(timerText.getText().toString());
                cellA.setVisibility(View.GONE);
                cellB.setVisibility(View.GONE);
                cellC.setVisibility(View.GONE);
                cellD.setVisibility(View.GONE);
                cellE.setVisibility(View.GONE);
                cellF.setVisibility(View.GONE);
                cellG.setVisibility(View.GONE);
                cellH.setVisibility(View.GONE);
                cellI.setVisibility(View.GONE);
                cellJ.setVisibility(View.GONE);
                cellK.setVisibility(View.GONE);
                cellL.setVisibility(View.GONE);
                cellM.setVisibility(View.GONE);
                cellN.setVisibility(View.GONE);
                cellO.setVisibility(View.GONE);
                cellQ.setVisibility(View.GONE);
                cellR.setVisibility(View.GONE);
                cellS.setVisibility(View.GONE);
                cellT.setVisibility(View.GONE);
                cellU.setVisibility(View.GONE);
                cellV1.setVisibility(View.GONE);
                cellW.setVisibility(View.GONE);
                cellX.setVisibility(View.GONE);
                cellY.setVisibility(View.GONE);
                cellZ.setVisibility(View.GONE);
                cellP.setVisibility(View.GONE);

                // Only the exact text "5" ends the game; any other round text moves on to the next
                // round. Round "5" plays the win sound, shows the score board and the next-level,
                // home and again buttons, and saves a Pass record.
                if (roundText.getText().toString().equals("5")) {
                    playSound(winKey);
                    scoreBoardButton.setVisibility(View.VISIBLE);
                    scoreBoardButton.startAnimation(timeUpAnimation);
                    scoreBoardButton
                            .setBackgroundResource(R.drawable.ic_view_score);
                    levelTimerText.setVisibility(View.GONE);
                    timerText.setVisibility(View.GONE);
                    dragLayout.setVisibility(View.GONE);
                    questionLabelText.setVisibility(View.GONE);
                    roundText.setVisibility(View.GONE);
                    extraText.setVisibility(View.GONE);
                    gameEndedLayout.setVisibility(View.VISIBLE);
                    // The next-level button appears only on this path; the time-up path never
                    // shows it.
                    playNowImage.setVisibility(View.VISIBLE);
                    playAgainImage.startAnimation(inAnimation);
                    playHomeImage.setVisibility(View.VISIBLE);
                    playHomeImage.startAnimation(inAnimation);
                    playAgainImage.setVisibility(View.VISIBLE);
                    playAgainImage.startAnimation(inAnimation);
                    // Same open, write and close pattern as onFinish, with a Pass record and level
                    // given in both of the last two places.
                    resultStore = new ScoreDatabase(forty.this);
                    resultStore.openWritable();

                    final Calendar c = Calendar.getInstance();
                    System.out.println("Current time => " + c.getTime());

                    SimpleDateFormat df = new SimpleDateFormat(
                            "dd-MMM-yyyy HH:mm", Locale.US);
                    String formattedDate = df.format(c.getTime());

                    resultStore.saveResult("Hard", 5, 0, formattedDate, 100,
                            "Pass", level, level);
                    resultStore.close();

                } else {
                    playSound(goodKey);
                    // Kept in nextRoundTimer so that the back menu can cancel the start while the
                    // 2000 ms delay is still pending.
                    Timer timer = nextRoundTimer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(() -> {
                                // The next round always opens math_q_hard_3, whatever the level.
                                // The round is read from roundText when the task fires, so "2"
                                // becomes 3, carried with the unchanged level.
                                Intent browserIntent = new Intent(
                                        forty.this,
                                        math_q_hard_3.class);
                                int newInt = Integer
                                        .parseInt(roundText
                                                .getText().toString()) + 1;
                                browserIntent.putExtra("level", level);
                                browserIntent.putExtra("round", newInt);

                                startActivity(browserIntent);
                            });
                            // Ends the timer's background thread after its single run; the posted
                            // UI work still runs on the main thread.
                            timer.cancel();
                        }
                    }, 2000);
                }

            }

        });

		// Same steps as the F handler, writing O into its slot. playSound(goodKey) is followed at
		// once by playSound(clickKey), which releases the first player, so the click replaces it.
		cellO.setOnClickListener(view -> {
            playSound(goodKey);
            cellO.setBackgroundResource(R.drawable.memory_cover_a_ok);

            playSound(clickKey);

            cellO.setEnabled(false);
            letterOText.startAnimation(shakeAnimation);
            letterOText.setText("O");

            if (Objects.equals(letterFText.getText().toString(), "F")
                    && Objects.equals(letterOText.getText().toString(), "O")
                    && Objects.equals(letterRText.getText().toString(), "R")
                    && Objects.equals(letterTText.getText().toString(), "T")
                    && Objects.equals(letterYText.getText().toString(), "Y")) {
                titleText.setText(R.string.Congratulation);
                countDownTimer.cancel();
                timerText.setVisibility(View.VISIBLE);
                timerText.setText(timerText.getText().toString());
                cellA.setVisibility(View.GONE);
                cellB.setVisibility(View.GONE);
                cellC.setVisibility(View.GONE);
                cellD.setVisibility(View.GONE);
                cellE.setVisibility(View.GONE);
                cellF.setVisibility(View.GONE);
                cellG.setVisibility(View.GONE);
                cellH.setVisibility(View.GONE);
                cellI.setVisibility(View.GONE);
                cellJ.setVisibility(View.GONE);
                cellK.setVisibility(View.GONE);
                cellL.setVisibility(View.GONE);
                cellM.setVisibility(View.GONE);
                cellN.setVisibility(View.GONE);
                cellO.setVisibility(View.GONE);
                cellQ.setVisibility(View.GONE);
                cellR.setVisibility(View.GONE);
                cellS.setVisibility(View.GONE);
                cellT.setVisibility(View.GONE);
                cellU.setVisibility(View.GONE);
                cellV1.setVisibility(View.GONE);
                cellW.setVisibility(View.GONE);
                cellX.setVisibility(View.GONE);
                cellY.setVisibility(View.GONE);
                cellZ.setVisibility(View.GONE);
                cellP.setVisibility(View.GONE);

                if (roundText.getText().toString().equals("5")) {
                    playSound(winKey);
                    scoreBoardButton.setVisibility(View.VISIBLE);
                    scoreBoardButton.startAnimation(timeUpAnimation);
                    scoreBoardButton
                            .setBackgroundResource(R.drawable.ic_view_score);
                    levelTimerText.setVisibility(View.GONE);
                    timerText.setVisibility(View.GONE);
                    dragLayout.setVisibility(View.GONE);
                    questionLabelText.setVisibility(View.GONE);
                    roundText.setVisibility(View.GONE);
                    extraText.setVisibility(View.GONE);
                    gameEndedLayout.setVisibility(View.VISIBLE);
                    playNowImage.setVisibility(View.VISIBLE);
                    playAgainImage.startAnimation(inAnimation);
                    playHomeImage.setVisibility(View.VISIBLE);
                    playHomeImage.startAnimation(inAnimation);
                    playAgainImage.setVisibility(View.VISIBLE);
                    playAgainImage.startAnimation(inAnimation);
                    resultStore = new ScoreDatabase(forty.this);
                    resultStore.openWritable();

                    final Calendar c = Calendar.getInstance();
                    System.out.println("Current time => " + c.getTime());

                    SimpleDateFormat df = new SimpleDateFormat(
                            "dd-MMM-yyyy HH:mm", Locale.US);
                    String formattedDate = df.format(c.getTime());

                    resultStore.saveResult("Hard", 5, 0, formattedDate, 100,
                            "Pass", level, level);
                    resultStore.close();

                } else {
                    playSound(goodKey);
                    Timer timer = nextRoundTimer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(() -> {
                                Intent browserIntent = new Intent(
                                        forty.this,
                                        math_q_hard_3.class);
                                int newInt = Integer
                                        .parseInt(roundText
                                                .getText().toString()) + 1;
                                browserIntent.putExtra("level", level);

                                browserIntent.putExtra("round", newInt);

                                startActivity(browserIntent);
                            });
                            timer.cancel();
                        }
                    }, 2000);
                }

            }

        });

		// Same steps as the F handler, writing R. As in the O handler, the good sound is replaced
		// straight away by the click, because playSound releases the previous player.
		cellR.setOnClickListener(view -> {
            playSound(goodKey);
            cellR.setBackgroundResource(R.drawable.memory_cover_a_ok);
            playSound(clickKey);
            cellR.setEnabled(false);
            letterRText.startAnimation(shakeAnimation);
            letterRText.setText("R");

            if (Objects.equals(letterFText.getText().toString(), "F")
                    && Objects.equals(letterOText.getText().toString(), "O")
                    && Objects.equals(letterRText.getText().toString(), "R")
                    && Objects.equals(letterTText.getText().toString(), "T")
                    && Objects.equals(letterYText.getText().toString(), "Y")) {
                titleText.setText(R.string.Congratulation);
                countDownTimer.cancel();
                timerText.setVisibility(View.VISIBLE);
                timerText.setText(timerText.getText().toString());
                cellA.setVisibility(View.GONE);
                cellB.setVisibility(View.GONE);
                cellC.setVisibility(View.GONE);
                cellD.setVisibility(View.GONE);
                cellE.setVisibility(View.GONE);
                cellF.setVisibility(View.GONE);
                cellG.setVisibility(View.GONE);
                cellH.setVisibility(View.GONE);
                cellI.setVisibility(View.GONE);
                cellJ.setVisibility(View.GONE);
                cellK.setVisibility(View.GONE);
                cellL.setVisibility(View.GONE);
                cellM.setVisibility(View.GONE);
                cellN.setVisibility(View.GONE);
                cellO.setVisibility(View.GONE);
                cellQ.setVisibility(View.GONE);
                cellR.setVisibility(View.GONE);
                cellS.setVisibility(View.GONE);
                cellT.setVisibility(View.GONE);
                cellU.setVisibility(View.GONE);
                cellV1.setVisibility(View.GONE);
                cellW.setVisibility(View.GONE);
                cellX.setVisibility(View.GONE);
                cellY.setVisibility(View.GONE);
                cellZ.setVisibility(View.GONE);
                cellP.setVisibility(View.GONE);

                if (roundText.getText().toString().equals("5")) {
                    playSound(winKey);
                    scoreBoardButton.setVisibility(View.VISIBLE);
                    scoreBoardButton.startAnimation(timeUpAnimation);
                    scoreBoardButton
                            .setBackgroundResource(R.drawable.ic_view_score);
                    levelTimerText.setVisibility(View.GONE);
                    timerText.setVisibility(View.GONE);
                    dragLayout.setVisibility(View.GONE);
                    questionLabelText.setVisibility(View.GONE);
                    roundText.setVisibility(View.GONE);
                    extraText.setVisibility(View.GONE);
                    gameEndedLayout.setVisibility(View.VISIBLE);
                    playNowImage.setVisibility(View.VISIBLE);
                    playAgainImage.startAnimation(inAnimation);
                    playHomeImage.setVisibility(View.VISIBLE);
                    playHomeImage.startAnimation(inAnimation);
                    playAgainImage.setVisibility(View.VISIBLE);
                    playAgainImage.startAnimation(inAnimation);
                    resultStore = new ScoreDatabase(forty.this);
                    resultStore.openWritable();

                    final Calendar c = Calendar.getInstance();
                    System.out.println("Current time => " + c.getTime());

                    SimpleDateFormat df = new SimpleDateFormat(
                            "dd-MMM-yyyy HH:mm", Locale.US);
                    String formattedDate = df.format(c.getTime());

                    resultStore.saveResult("Hard", 5, 0, formattedDate, 100,
                            "Pass", level, level);
                    resultStore.close();

                } else {
                    playSound(goodKey);
                    Timer timer = nextRoundTimer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(() -> {
                                Intent browserIntent = new Intent(
                                        forty.this,
                                        math_q_hard_3.class);
                                int newInt = Integer
                                        .parseInt(roundText
                                                .getText().toString()) + 1;
                                browserIntent.putExtra("level", level);

                                browserIntent.putExtra("round", newInt);

                                startActivity(browserIntent);
                            });
                            timer.cancel();
                        }
                    }, 2000);
                }

            }

        });

		// Same steps as the F handler, writing T, with only the click sound before the five-slot
		// check.
		cellT.setOnClickListener(view -> {
            cellT.setBackgroundResource(R.drawable.memory_cover_a_ok);
            playSound(clickKey);
            cellT.setEnabled(false);
            letterTText.startAnimation(shakeAnimation);
            letterTText.setText("T");

            if (Objects.equals(letterFText.getText().toString(), "F")
                    && Objects.equals(letterOText.getText().toString(), "O")
                    && Objects.equals(letterRText.getText().toString(), "R")
                    && Objects.equals(letterTText.getText().toString(), "T")
                    && Objects.equals(letterYText.getText().toString(), "Y")) {
                titleText.setText(R.string.Congratulation);
                countDownTimer.cancel();
                timerText.setVisibility(View.VISIBLE);
                timerText.setText(timerText.getText().toString());
                cellA.setVisibility(View.GONE);
                cellB.setVisibility(View.GONE);
                cellC.setVisibility(View.GONE);
                cellD.setVisibility(View.GONE);
                cellE.setVisibility(View.GONE);
                cellF.setVisibility(View.GONE);
                cellG.setVisibility(View.GONE);
                cellH.setVisibility(View.GONE);
                cellI.setVisibility(View.GONE);
                cellJ.setVisibility(View.GONE);
                cellK.setVisibility(View.GONE);
                cellL.setVisibility(View.GONE);
                cellM.setVisibility(View.GONE);
                cellN.setVisibility(View.GONE);
                cellO.setVisibility(View.GONE);
                cellQ.setVisibility(View.GONE);
                cellR.setVisibility(View.GONE);
                cellS.setVisibility(View.GONE);
                cellT.setVisibility(View.GONE);
                cellU.setVisibility(View.GONE);
                cellV1.setVisibility(View.GONE);
                cellW.setVisibility(View.GONE);
                cellX.setVisibility(View.GONE);
                cellY.setVisibility(View.GONE);
                cellZ.setVisibility(View.GONE);
                cellP.setVisibility(View.GONE);

                if (roundText.getText().toString().equals("5")) {
                    playSound(winKey);
                    scoreBoardButton.setVisibility(View.VISIBLE);
                    scoreBoardButton.startAnimation(timeUpAnimation);
                    scoreBoardButton
                            .setBackgroundResource(R.drawable.ic_view_score);
                    levelTimerText.setVisibility(View.GONE);
                    timerText.setVisibility(View.GONE);
                    dragLayout.setVisibility(View.GONE);
                    questionLabelText.setVisibility(View.GONE);
                    roundText.setVisibility(View.GONE);
                    extraText.setVisibility(View.GONE);
                    gameEndedLayout.setVisibility(View.VISIBLE);
                    playNowImage.setVisibility(View.VISIBLE);
                    playAgainImage.startAnimation(inAnimation);
                    playHomeImage.setVisibility(View.VISIBLE);
                    playHomeImage.startAnimation(inAnimation);
                    playAgainImage.setVisibility(View.VISIBLE);
                    playAgainImage.startAnimation(inAnimation);
                    resultStore = new ScoreDatabase(forty.this);
                    resultStore.openWritable();

                    final Calendar c = Calendar.getInstance();
                    System.out.println("Current time => " + c.getTime());

                    SimpleDateFormat df = new SimpleDateFormat(
                            "dd-MMM-yyyy HH:mm", Locale.US);
                    String formattedDate = df.format(c.getTime());

                    resultStore.saveResult("Hard", 5, 0, formattedDate, 100,
                            "Pass", level, level);
                    resultStore.close();

                } else {
                    playSound(goodKey);
                    Timer timer = nextRoundTimer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(() -> {
                                Intent browserIntent = new Intent(
                                        forty.this,
                                        math_q_hard_3.class);
                                int newInt = Integer
                                        .parseInt(roundText
                                                .getText().toString()) + 1;
                                browserIntent.putExtra("level", level);

                                browserIntent.putExtra("round", newInt);

                                startActivity(browserIntent);
                            });
                            timer.cancel();
                        }
                    }, 2000);
                }

            }

        });

		// Same steps as the F handler, writing Y. On the final win, this handler looks up
		// game_ended by id instead of using the captured local, but both refer to the same view.
		cellY.setOnClickListener(view -> {
            cellY.setBackgroundResource(R.drawable.memory_cover_a_ok);
            playSound(clickKey);
            cellY.setEnabled(false);
            letterYText.startAnimation(shakeAnimation);
            letterYText.setText("Y");

            if (Objects.equals(letterFText.getText().toString(), "F")
                    && Objects.equals(letterOText.getText().toString(), "O")
                    && Objects.equals(letterRText.getText().toString(), "R")
                    && Objects.equals(letterTText.getText().toString(), "T")
                    && Objects.equals(letterYText.getText().toString(), "Y")) {
                titleText.setText(R.string.Congratulation);
                countDownTimer.cancel();
                timerText.setVisibility(View.VISIBLE);
                timerText.setText(timerText.getText().toString());
                cellA.setVisibility(View.GONE);
                cellB.setVisibility(View.GONE);
                cellC.setVisibility(View.GONE);
                cellD.setVisibility(View.GONE);
                cellE.setVisibility(View.GONE);
                cellF.setVisibility(View.GONE);
                cellG.setVisibility(View.GONE);
                cellH.setVisibility(View.GONE);
                cellI.setVisibility(View.GONE);
                cellJ.setVisibility(View.GONE);
                cellK.setVisibility(View.GONE);
                cellL.setVisibility(View.GONE);
                cellM.setVisibility(View.GONE);
                cellN.setVisibility(View.GONE);
                cellO.setVisibility(View.GONE);
                cellQ.setVisibility(View.GONE);
                cellR.setVisibility(View.GONE);
                cellS.setVisibility(View.GONE);
                cellT.setVisibility(View.GONE);
                cellU.setVisibility(View.GONE);
                cellV1.setVisibility(View.GONE);
                cellW.setVisibility(View.GONE);
                cellX.setVisibility(View.GONE);
                cellY.setVisibility(View.GONE);
                cellZ.setVisibility(View.GONE);
                cellP.setVisibility(View.GONE);

                if (roundText.getText().toString().equals("5")) {
                    playSound(winKey);
                    scoreBoardButton.setVisibility(View.VISIBLE);
                    scoreBoardButton.startAnimation(timeUpAnimation);
                    scoreBoardButton
                            .setBackgroundResource(R.drawable.ic_view_score);
                    levelTimerText.setVisibility(View.GONE);
                    timerText.setVisibility(View.GONE);
                    dragLayout.setVisibility(View.GONE);
                    questionLabelText.setVisibility(View.GONE);
                    roundText.setVisibility(View.GONE);
                    extraText.setVisibility(View.GONE);
                    findViewById(R.id.game_ended).setVisibility(View.VISIBLE);
                    playNowImage.setVisibility(View.VISIBLE);
                    playAgainImage.startAnimation(inAnimation);
                    playHomeImage.setVisibility(View.VISIBLE);
                    playHomeImage.startAnimation(inAnimation);
                    playAgainImage.setVisibility(View.VISIBLE);
                    playAgainImage.startAnimation(inAnimation);
                    resultStore = new ScoreDatabase(forty.this);
                    resultStore.openWritable();

                    final Calendar c = Calendar.getInstance();
                    System.out.println("Current time => " + c.getTime());

                    SimpleDateFormat df = new SimpleDateFormat(
                            "dd-MMM-yyyy HH:mm", Locale.US);
                    String formattedDate = df.format(c.getTime());

                    resultStore.saveResult("Hard", 5, 0, formattedDate, 100,
                            "Pass", level, level);
                    resultStore.close();

                } else {
                    playSound(goodKey);
                    Timer timer = nextRoundTimer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(() -> {
                                Intent browserIntent = new Intent(
                                        forty.this,
                                        math_q_hard_3.class);
                                int newInt = Integer
                                        .parseInt(roundText
                                                .getText().toString()) + 1;
                                browserIntent.putExtra("level", level);

                                browserIntent.putExtra("round", newInt);

                                startActivity(browserIntent);
                            });
                            timer.cancel();
                        }
                    }, 2000);
                }

            }

        });

		// Each non-answer cell gets this same handler: buzzer sound, shake, the no background, and
		// disabled so it reacts only once. A wrong tap costs no time, fills no slot and is not
		// recorded.
		cellA.setOnClickListener(view -> {
            playSound(failKey);
            cellA.startAnimation(shakeAnimation);
            cellA.setBackgroundResource(R.drawable.memory_cover_a_no);
            cellA.setEnabled(false);

        });
		// Same wrong-cell steps as the A handler, for B.
		cellB.setOnClickListener(view -> {
            playSound(failKey);
            cellB.startAnimation(shakeAnimation);
            cellB.setBackgroundResource(R.drawable.memory_cover_a_no);
            cellB.setEnabled(false);

        });
		cellC.setOnClickListener(view -> {
            playSound(failKey);
            cellC.startAnimation(shakeAnimation);
            cellC.setBackgroundResource(R.drawable.memory_cover_a_no);
            cellC.setEnabled(false);

        });
		cellD.setOnClickListener(view -> {
            playSound(failKey);
            cellD.startAnimation(shakeAnimation);
            cellD.setBackgroundResource(R.drawable.memory_cover_a_no);
            cellD.setEnabled(false);

        });
		cellE.setOnClickListener(view -> {
            playSound(failKey);
            cellE.startAnimation(shakeAnimation);
            cellE.setBackgroundResource(R.drawable.memory_cover_a_no);
            cellE.setEnabled(false);

        });
		cellG.setOnClickListener(view -> {
            playSound(failKey);
            cellG.startAnimation(shakeAnimation);
            cellG.setBackgroundResource(R.drawable.memory_cover_a_no);
            cellG.setEnabled(false);

        });
		cellH.setOnClickListener(view -> {
            playSound(failKey);
            cellH.startAnimation(shakeAnimation);
            cellH.setBackgroundResource(R.drawable.memory_cover_a_no);
            cellH.setEnabled(false);

        });
		cellI.setOnClickListener(view -> {
            playSound(failKey);
            cellI.startAnimation(shakeAnimation);
            cellI.setBackgroundResource(R.drawable.memory_cover_a_no);
            cellI.setEnabled(false);

        });
		cellJ.setOnClickListener(view -> {
            playSound(failKey);
            cellJ.startAnimation(shakeAnimation);
            cellJ.setBackgroundResource(R.drawable.memory_cover_a_no);
            cellJ.setEnabled(false);

        });
		cellK.setOnClickListener(view -> {
            playSound(failKey);
            cellK.startAnimation(shakeAnimation);
            cellK.setBackgroundResource(R.drawable.memory_cover_a_no);
            cellK.setEnabled(false);

        });
		cellL.setOnClickListener(view -> {
            playSound(failKey);
            cellL.startAnimation(shakeAnimation);
            cellL.setBackgroundResource(R.drawable.memory_cover_a_no);
            cellL.setEnabled(false);

        });
		cellM.setOnClickListener(view -> {
            playSound(failKey);
            cellM.startAnimation(shakeAnimation);
            cellM.setBackgroundResource(R.drawable.memory_cover_a_no);
            cellM.setEnabled(false);

        });
		cellN.setOnClickListener(view -> {
            playSound(failKey);
            cellN.startAnimation(shakeAnimation);
            cellN.setBackgroundResource(R.drawable.memory_cover_a_no);
            cellN.setEnabled(false);

        });
		// Same wrong-cell steps for P. It is set in grid order, although P was looked up last in
		// onCreate.
		cellP.setOnClickListener(view -> {
            playSound(failKey);
            cellP.startAnimation(shakeAnimation);
            cellP.setBackgroundResource(R.drawable.memory_cover_a_no);
            cellP.setEnabled(false);

        });
		cellQ.setOnClickListener(view -> {
            playSound(failKey);
            cellQ.startAnimation(shakeAnimation);
            cellQ.setBackgroundResource(R.drawable.memory_cover_a_no);
            cellQ.setEnabled(false);

        });
		cellS.setOnClickListener(view -> {
            playSound(failKey);
            cellS.startAnimation(shakeAnimation);
            cellS.setBackgroundResource(R.drawable.memory_cover_a_no);
            cellS.setEnabled(false);

        });
		cellU.setOnClickListener(view -> {
            playSound(failKey);
            cellU.startAnimation(shakeAnimation);
            cellU.setBackgroundResource(R.drawable.memory_cover_a_no);
            cellU.setEnabled(false);

        });
		// The cell with the odd name cellV1 is handled the same way as the other wrong cells.
		cellV1.setOnClickListener(view -> {
            playSound(failKey);
            cellV1.startAnimation(shakeAnimation);
            cellV1.setBackgroundResource(R.drawable.memory_cover_a_no);
            cellV1.setEnabled(false);

        });
		cellW.setOnClickListener(view -> {
            playSound(failKey);
            cellW.startAnimation(shakeAnimation);
            cellW.setBackgroundResource(R.drawable.memory_cover_a_no);
            cellW.setEnabled(false);

        });
		cellX.setOnClickListener(view -> {
            playSound(failKey);
            cellX.startAnimation(shakeAnimation);
            cellX.setBackgroundResource(R.drawable.memory_cover_a_no);
            cellX.setEnabled(false);

        });
		cellZ.setOnClickListener(view -> {
            playSound(failKey);
            cellZ.startAnimation(shakeAnimation);
            cellZ.setBackgroundResource(R.drawable.memory_cover_a_no);
            cellZ.setEnabled(false);

        });
		// Opens the hard level selection. With CLEAR_TOP, activities above an existing instance of
		// it in the task are finished.
		playHomeImage.setOnClickListener(view -> {
            Intent browserIntent = new Intent();
            browserIntent.setClassName("com.garlato.kidsmath2",
                    "com.garlato.kidsmath2.math_level_selection_q_hard");
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(browserIntent);
        });
		// The target class name is built from level, so level 2 opens
		// com.garlato.kidsmath2.math_q_hard_2 at round 1 with the same level. If no class of that
		// name exists, startActivity throws ActivityNotFoundException.
		playAgainImage.setOnClickListener(view -> {
            Intent browserIntent = new Intent();
            browserIntent.setClassName("com.garlato.kidsmath2",
                    "com.garlato.kidsmath2.math_q_hard_" + level);
            browserIntent.putExtra("level", level);
            browserIntent.putExtra("round", 1);
            startActivity(browserIntent);
        });
		// Opens the screen for the next level, so level 2 opens math_q_hard_3, at round 1 with
		// score and scoreIncorrect set to 0. Unlike the again button, this puts no level extra
		// into the intent.
		playNowImage.setOnClickListener(view -> {
            Intent browserIntent = new Intent();
            browserIntent
                    .setClassName(
                            "com.garlato.kidsmath2",
                            "com.garlato.kidsmath2.math_q_hard_" + (level + 1));
            // The extras are gathered in a Bundle and copied into the intent with putExtras, so
            // the receiver reads them as ordinary int extras.
            Bundle extras1 = new Bundle();
            extras1.putInt("score", 0);
            extras1.putInt("scoreIncorrect", 0);
            extras1.putInt("round", 1);
            browserIntent.putExtras(extras1);
            startActivity(browserIntent);
        });

	}

	/**
	 * Frees the banner, stops the countdown and forwards the destroy event to Chartboost. The
	 * countdown is cancelled before super.onDestroy, so no later tick or finish touches views that
	 * are being torn down.
	 */
	@Override
	public void onDestroy() {

		if (adView != null) {
			adView.destroy();
		}
		// A countdown still running would save a Fail and open a dialog after the screen is gone.
		countDownTimer.cancel();
		super.onDestroy();

		Chartboost.onDestroy(this);
	}

	/**
	 * Pauses the banner before the platform's own pause, then forwards the event to Chartboost.
	 * onResume runs the same steps in the reverse order.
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
	 * Resumes the banner only after super.onResume, the reverse of onPause, and then tells
	 * Chartboost.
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
	 * Forwards the start event to Chartboost after the platform's own onStart; nothing else in
	 * this class depends on it.
	 */
	@Override
	public void onStart() {
		super.onStart();

		Chartboost.onStart(this);
	}

	/**
	 * Forwards the stop event to Chartboost after the platform's own onStop. The countdown is not
	 * paused here and keeps running while the activity is stopped.
	 */
	@Override
	public void onStop() {
		super.onStop();

		Chartboost.onStop(this);
	}

}
