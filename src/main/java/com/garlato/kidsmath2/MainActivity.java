/*
 * Runs the home screen. On creation it requests ad consent info, subscribes to a messaging topic
 * and logs an analytics event. It also counts launches in the activity's private preferences so it
 * can offer a rating dialog at set counts, loads a banner ad with a fallback button, and wires the
 * menu buttons to other activities, the sound service, sharing and exit. The static launchCounted
 * flag limits counting to once per process. The ad view follows the activity through onPause,
 * onResume and onDestroy, and immersive mode is applied again on resume.
 */
package com.garlato.kidsmath2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Objects;

public class MainActivity extends Activity {
	
	private static final String TAG = "com.garlato.kidsmath2.MainActivity";
	Button soundButton;
	MediaPlayer clickSound;
	/**
	 * Records whether this screen last started (1) or stopped (0) soundservice. It starts at 0
	 * whatever the service's real state is, so the first tap on the sound button always starts the
	 * service.
	 */
	int soundOn = 0;
	Animation bounceAnimation;
	FirebaseAnalytics analytics;
	Button wordPuzzleButton,removeAdsButton;
	/**
	 * Because it is static, the flag survives recreation of the activity, such as a rotation,
	 * within the same process. A recreated screen therefore does not count the same launch twice.
	 * A new process resets it to false.
	 */
	private static boolean launchCounted = false;
	SharedPreferences prefs;
	int launchCount;


	/**
	 * Hides the status and navigation bars in non-sticky immersive mode. The system can clear
	 * these flags while the activity is away, so onCreate and onResume both call this method.
	 */
	private void hideSystemUi() {
	    		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
	                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
	                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
	                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
	                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
	                | View.SYSTEM_UI_FLAG_IMMERSIVE);
	    	
	    }

	/**
	 * Shows a titleless, transparent-background popup that offers to open the app's store page or
	 * to close the popup.
	 */
	public void showRateDialog(){
		//** Create a  Modal Dialog
		
		final Dialog d = new Dialog(this);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // FLAG_NOT_FOCUSABLE keeps the dialog from taking focus while it appears, so the immersive
        // settings stay in effect. The flag is cleared after show() so the buttons can take input.
        Objects.requireNonNull(d.getWindow()).setFlags( WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        Objects.requireNonNull(d.getWindow()).addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        d.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
		d.setContentView(R.layout.parent_alert_popup);
		d.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		// Not cancelable, so neither back nor a tap outside closes it. One of the two buttons must
		// be used.
		d.setCancelable(false);
		Button rateNowButton = d.findViewById(R.id.ratenow);
		rateNowButton.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) { 
				d.dismiss();
				// The dialog is dismissed first, and then the store page opens through a market
				// URI.
				Intent storePage = new Intent(Intent.ACTION_VIEW,
			    						   Uri.parse("market://details?id=com.garlato.kidsmath2"));
			    startActivity(storePage);
				
			}
		});
		Button laterButton = d.findViewById(R.id.later);
		laterButton.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) { 
				//** cancel the dialog and let the user use the app
				d.dismiss();
				
			}
		});
		d.show();
		Objects.requireNonNull(d.getWindow()).clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
	}

	public void shareApp() {
		ShareLinkContent content = new ShareLinkContent.Builder()
				.setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.garlato.kidsmath2")).build();
		ShareDialog.show(this, content);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_main);
		// The consent request is asynchronous and both callbacks are empty. The ad request further
		// down is built without waiting for the result.
		ConsentInformation.getInstance(this)
							.requestConsentInfoUpdate(new String[] {"pub-0000000000000000"}, new ConsentInfoUpdateListener() {
								@Override
								public void onConsentInfoUpdated(ConsentStatus consentStatus) {
									// User's consent status successfully updated.
								}

								@Override
								public void onFailedToUpdateConsentInfo(String errorDescription) {
									// User's consent status failed to update.
								}
							});
		// Subscribes this device to the "game" topic so that messages sent to that topic reach it.
		FirebaseMessaging.getInstance().subscribeToTopic("game");
		Log.d(TAG, "Subscribed to news topic");
		// Only whether a token exists is logged, not the token itself.
		String token = FirebaseInstanceId.getInstance().getToken();
		Log.d(TAG, "InstanceID token received: " + (token != null));
		analytics = FirebaseAnalytics.getInstance(this);
		// Logs a SELECT_CONTENT event tagged with this screen's name each time the activity is
		// created.
		Bundle params = new Bundle();
		params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "MainActivity");
		analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
		hideSystemUi();
		// The count is read, incremented and saved with commit(). Only a successful write sets
		// launchCounted, so a failed write lets the next onCreate try again. The dialog shows only
		// at the exact counts 5, 10, 20, 30, 40, 50, 60, 100, 120 and 150. For example, a stored 4
		// becomes 5 and the dialog shows, while a stored 6 becomes 7 and nothing shows. Counts
		// above 150 never show it.
		if(!launchCounted) {
			// getPreferences is keyed to this activity's class, so the counter belongs to
			// MainActivity alone.
			prefs = getPreferences(MODE_PRIVATE);
			launchCount = prefs.getInt("launchCount", 0);
			// Increment launch counter
			launchCount += 1;
			// Save new value
			if(prefs.edit().putInt("launchCount", launchCount).commit()) {
				// The launch is successfully counted we won't count the next launch
				launchCounted = true;
				// Check if we want to direct the user to rate the app now.
				if(launchCount == 5)
					showRateDialog();
				if(launchCount == 10)
					showRateDialog();
				if(launchCount == 20)
					showRateDialog();
				if(launchCount == 30)
					showRateDialog();
				if(launchCount == 40)
					showRateDialog();
				if(launchCount == 50)
					showRateDialog();
				if(launchCount == 60)
					showRateDialog();
				if(launchCount == 100)
					showRateDialog();
				if(launchCount == 120)
					showRateDialog();
				if(launchCount == 150)
					showRateDialog();
			}
		}

		
		// The fallback button starts hidden, and only the ad listener's failure callback shows it.
		wordPuzzleButton = findViewById(R.id.wordPuzzleAds);
		wordPuzzleButton.setVisibility(View.GONE);
		MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
		
		adView = findViewById(R.id.adView);
		
		// When loading fails the ad view is hidden and the fallback button is shown. onAdLoaded()
		// reverses this, so whichever of the two is visible follows the latest outcome.
		adView.setAdListener(new AdListener(){
			@Override
            public void onAdFailedToLoad(int errorCode) {
                // Gone the Adview
                adView.setVisibility(View.GONE);
                //Visible the Button for click
                wordPuzzleButton.setVisibility(View.VISIBLE);
                // The click listener is set again on every failure, and each time it replaces the
                // earlier one. It opens another app's store page.
                wordPuzzleButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent learningIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=kids.math.mathforkids"));
						startActivity(learningIntent);
					}
				});
	        }
			@Override
			public void onAdLoaded() {
				wordPuzzleButton.setVisibility(View.GONE);
				adView.setVisibility(View.VISIBLE);
				
			}
		});

		
		// Requests from the listed test devices are marked as test requests, and other devices get
		// normal ads.
		adRequest = new AdRequest.Builder()
		.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
		.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
		.addTestDevice("B6ADEFDC416A5DB50AA5CAFBD5B71A91")
		.build();
		
		// Loading starts only after the listener is attached, so even a quick success or failure
		// reaches it.
		adView.loadAd(adRequest);
		Typeface tf = Typeface.createFromAsset(this.getAssets(), "fonts/TRIFORCE.ttf");
		// Created once and shared by every button handler. onDestroy releases it without checks,
		// so it must not be used after that.
		clickSound = MediaPlayer.create(this, R.raw.click);
		TextView txt = findViewById(R.id.top_title);
		txt.setTypeface(tf);
				
				
		bounceAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bounceanimation);

		soundButton = findViewById(R.id.soundBtn);
		// Switches the background music service and the button icon together, with soundOn as the
		// only record of the current state.
		soundButton.setOnClickListener(view -> {
			if(soundOn==1){
				soundButton.setBackgroundResource(R.drawable.ic_speak_out_off);
				stopService(new Intent(MainActivity.this, soundservice.class));
				soundOn=0;
				
			}else{
				soundButton.setBackgroundResource(R.drawable.ic_speak_out_a);
				startService(new Intent(MainActivity.this, soundservice.class));
				soundOn=1;
			}
		});
		
		Button playNowButton = findViewById(R.id.playnow);
		// NEW_TASK together with CLEAR_TOP reuses an existing level-selection screen in the task
		// when there is one, and finishes the activities above it.
		playNowButton.setOnClickListener(view -> { 
			clickSound.start();
			Intent intent = new Intent(getBaseContext(), math_level_selection.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		});
		
		Button volumeButton = findViewById(R.id.volum_controll);
		volumeButton.setOnClickListener(view -> { 
			clickSound.start();
			Intent intent = new Intent(getBaseContext(), Volumizer.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		});
		
		Button rateButton =  findViewById(R.id.rate_us);
		rateButton.setOnClickListener(view -> {
			clickSound.start();
			// Opens the same dialog that the launch counter shows, here at any time the user asks.
			showRateDialog();
		});
		
		Button learningButton =  findViewById(R.id.voca_us);
		learningButton.setOnClickListener(view -> {
			clickSound.start();
			Intent intent = new Intent(getBaseContext(), learning.class);
			intent.putExtra("tabs",0);
			startActivity(intent);
		});

		Button shareButton =  findViewById(R.id.share_us);
		shareButton.setOnClickListener(view -> shareApp());
			
		Button exitButton =  findViewById(R.id.exit);
		// finish() ends this activity, and moveTaskToBack(true) sends the whole task to the
		// background instead of showing another of its activities.
		exitButton.setOnClickListener(view -> {
			clickSound.start();
			finish();
			moveTaskToBack(true);
		});
		removeAdsButton = findViewById(R.id.remove_ads);
		// A short tap only shows a toast asking for a long press. The long-press handler below
		// opens the store page.
		removeAdsButton.setOnClickListener(view -> {
			clickSound.start();
			Toast.makeText(MainActivity.this,"Let's talk Mom and Dad! Long press to unlock!",Toast.LENGTH_LONG).show();
		});
		
		removeAdsButton.setOnLongClickListener(view -> {
			Intent playStoreIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=com.example.mathforkidsfull"));
			startActivity(playStoreIntent);
			// Returning false leaves the long press unconsumed, so lifting the finger can still
			// run the short-tap handler and show its toast.
			return false;
		});

		Intent intent=getIntent();
		String action=intent.getAction();
        Uri uri=intent.getData();
	}
	/**
	 * Declared here but assigned in onCreate. The lifecycle methods check it for null in case they
	 * run before that assignment.
	 */
	private AdView adView;
	AdRequest adRequest;

	/**
	 * Stops the sound service so music does not outlive this screen, and releases the click sound.
	 */
	@Override
	public void onDestroy() {
		
		// The ad view is destroyed before super.onDestroy so its resources are freed along with
		// the activity. clickSound.release() below assumes onCreate reached MediaPlayer.create.
		if ( adView != null ) {
			adView.destroy();
		}
		stopService(new Intent(MainActivity.this, soundservice.class));
		clickSound.release();
		super.onDestroy();
      }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)  {
		// The back key is consumed and does nothing, so back never closes this screen. The user
		// leaves through the exit button or through system navigation.
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
    public void onPause() {
        // The ad is paused before the superclass call, which is the reverse of the order used in
        // onResume.
        if ( adView != null ) {
            adView.pause();
        }
        super.onPause();
    }

	@Override
    public void onResume() {
        super.onResume();
        // The ad resumes after the superclass call, and the bars are hidden again because
        // returning to the screen can bring them back.
        if ( adView != null ) {
      		  adView.resume();
      		}
        hideSystemUi();
    }
}
