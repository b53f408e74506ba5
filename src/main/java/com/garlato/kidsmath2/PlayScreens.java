/*
 * Helpers shared by the play screens. show builds a full-screen, uncancelable dialog from a
 * layout, and storeDialog and backMenu wire their buttons on top of it. open and openStore start
 * other screens, with open resolving a simple class name inside this package. banner hides the
 * store button, then swaps it with the banner as loads fail or succeed. Nothing is kept between
 * calls: every dialog and listener works only on the Activity passed in.
 */
package com.garlato.kidsmath2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import java.util.Objects;

/**
 * The parts the new play screens share: the back-key menu, the word puzzle (store) dialog and the
 * banner with its store button in its place when it fails to load.
 */
final class PlayScreens {
	/**
	 * No instances; every member is static.
	 */
	private PlayScreens() {
	}

	/**
	 * Shows the layout in an immersive dialog that only its buttons close.
	 */
	static Dialog show(Activity screen, int layout) {
		final Dialog dialog = new Dialog(screen);
		// Must come before setContentView, since a window feature can only be requested before
		// content is added; the dialog then has no title bar.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The window stays unfocusable until after show(), so showing it keeps the bars hidden.
		Objects.requireNonNull(dialog.getWindow()).setFlags(
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		// FLAG_KEEP_SCREEN_ON stops the display from sleeping while the dialog is up.
		dialog.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		dialog.setContentView(layout);
		// A transparent window background drops the default dialog frame, so only the layout's own
		// drawing shows.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCancelable(false);
		dialog.show();
		// Clearing the flag only now lets the dialog take key focus again, so keys such as back
		// reach it instead of the screen beneath.
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		return dialog;
	}

	/**
	 * Opens the screen of the given class name in this package, dropping the screens above it.
	 */
	static void open(Activity screen, String className) {
		Intent intent = new Intent();
		// className must be a simple name because it is appended to the package, so "MainActivity"
		// becomes com.garlato.kidsmath2.MainActivity.
		intent.setClassName("com.garlato.kidsmath2", "com.garlato.kidsmath2." + className);
		// If the target is already in the task, CLEAR_TOP finishes every screen above it, so back
		// does not return to them.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		screen.startActivity(intent);
	}

	static void openStore(Activity screen) {
		// Opens the store's details page for the word puzzle app through a market URI; the system
		// picks the app that handles it.
		screen.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=kids.math.mathforkids")));
	}

	/**
	 * The word puzzle dialog: download opens the store page, close only closes it.
	 */
	static void storeDialog(final Activity screen) {
		final Dialog dialog = show(screen, R.layout.pop_up_word_puzzle_ads);
		dialog.findViewById(R.id.exit_word_puzzle).setOnClickListener(v -> dialog.dismiss());
		dialog.findViewById(R.id.download_word_puzzle).setOnClickListener(v -> {
			// Dismissed first, so the dialog is already gone when the user comes back from the
			// store.
			dialog.dismiss();
			openStore(screen);
		});
	}

	/**
	 * The back-key menu: home, level (the play menu) and chapter (the mode's level list) run
	 * beforeLeaving and go there; exit only closes the menu.
	 */
	static void backMenu(final Activity screen, final String chapter, final Runnable beforeLeaving) {
		final Dialog dialog = show(screen, R.layout.back_press_popup_animal);
		// targets and buttons are matched by index: home opens MainActivity, level opens the play
		// menu, and chapter opens the class named by chapter.
		String[] targets = {"MainActivity", "math_level_selection", chapter};
		int[] buttons = {R.id.home, R.id.level, R.id.chapter};
		for (int i = 0; i < buttons.length; i++) {
			// A final copy per pass, since the lambda cannot capture the changing i.
			final String target = targets[i];
			dialog.findViewById(buttons[i]).setOnClickListener(v -> {
				// beforeLeaving runs before the dialog closes and the next screen starts; pass an
				// empty Runnable when there is nothing to stop.
				beforeLeaving.run();
				dialog.dismiss();
				open(screen, target);
			});
		}
		dialog.findViewById(R.id.exit).setOnClickListener(v -> dialog.dismiss());
	}

	/**
	 * The screen's banner: when it fails to load it is hidden and the store button takes its
	 * place; a banner that loads hides the button again.
	 */
	static AdView banner(final Activity screen) {
		final Button storeButton = screen.findViewById(R.id.wordPuzzleAds);
		// Hidden from the start, so the button shows only after a failed load.
		storeButton.setVisibility(View.GONE);
		final AdView banner = screen.findViewById(R.id.adView);
		banner.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				banner.setVisibility(View.GONE);
				storeButton.setVisibility(View.VISIBLE);
				// The click listener is set again on each failure, replacing the previous one.
				storeButton.setOnClickListener(v -> openStore(screen));
			}

			@Override
			public void onAdLoaded() {
				storeButton.setVisibility(View.GONE);
				banner.setVisibility(View.VISIBLE);
			}
		});
		// Nothing is requested here; the caller loads the returned banner when it wants an ad.
		return banner;
	}
}
