/*
 * Robolectric tests of the home screen, MainActivity, and the screens and services its buttons
 * open. They cover the title font and store fallback, the rate dialog's launch schedule, the music
 * service, the volume slider, the share sheet, the remove-ads long press, exit and the play menu.
 * newProcess clears a static launch flag by reflection before each test, and launchNumber seeds
 * the stored launch counter so the next launch counts as the given one. Store links, share text
 * and opened screens are read from the started intents that Robolectric records.
 */
package com.garlato.kidsmath2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * The test application; its shared preferences hold the launch counter.
     */
    private Application app;

    @Before
    public void newProcess() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Each test is a new process: the launch is counted again.
        java.lang.reflect.Field counted = MainActivity.class.getDeclaredField("launchCounted");
        counted.setAccessible(true);
        counted.setBoolean(null, false);
    }

    private MainActivity launch() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the main looper runs work MainActivity posted during set-up, so any dialog it
        // shows is visible to the test.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private MainActivity launchNumber(int launch) {
        // Stores launch - 1 because the launch itself adds one: launchNumber(5) stores 4, and the
        // test later reads 5 back. commit() writes synchronously, so the activity sees the value.
        app.getSharedPreferences("MainActivity", Context.MODE_PRIVATE).edit().putInt("launchCount", launch - 1).commit();
        return launch();
    }

    /**
     * Takes the next recorded started intent off the queue and returns its data URI as a string.
     */
    private static String startedUri(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void opensWithTitleFontAndStoreFallbackInPlaceOfTheBanner() {
        MainActivity home = launch();
        // The title must use a loaded typeface rather than the default one.
        assertTrue(((TextView) home.findViewById(R.id.top_title)).getTypeface() != Typeface.DEFAULT);
        // The banner view is hidden and the store fallback takes its place.
        assertEquals(View.GONE, home.findViewById(R.id.adView).getVisibility());
        View fallback = home.findViewById(R.id.wordPuzzleAds);
        assertEquals(View.VISIBLE, fallback.getVisibility());
        fallback.performClick();
        assertEquals("market://details?id=kids.math.mathforkids", startedUri(home));
    }

    @Test
    public void rateDialogShowsByItselfOnlyOnTheListedLaunches() {
        // Launch 4 is not one of the listed launches, so no dialog appears.
        launchNumber(4);
        assertNull(ShadowDialog.getLatestDialog());
        // Clears the launch flag again, so the next launch is counted.
        newProcessQuietly();
        launchNumber(5);
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // The counter now holds 5, so this launch added exactly one to the seeded 4.
        assertEquals(5, app.getSharedPreferences("MainActivity", Context.MODE_PRIVATE).getInt("launchCount", 0));
        rate.findViewById(R.id.later).performClick();
        assertFalse(rate.isShowing());
        newProcessQuietly();
        // reset clears the dialog record, so the null below means launch 151 showed nothing,
        // rather than the old dialog being forgotten.
        ShadowDialog.reset();
        launchNumber(151);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Wraps newProcess's checked reflection exceptions in AssertionError, so tests without a
     * throws clause can call it.
     */
    private void newProcessQuietly() {
        try {
            newProcess();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void rateUsShowsTheDialogAndRateNowOpensTheStorePage() {
        MainActivity home = launch();
        home.findViewById(R.id.rate_us).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.findViewById(R.id.ratenow).performClick();
        assertFalse(rate.isShowing());
        assertEquals("market://details?id=com.garlato.kidsmath2", startedUri(home));
    }

    @Test
    public void soundButtonStartsAndStopsTheMusicAndChangesItsIcon() {
        MainActivity home = launch();
        View sound = home.findViewById(R.id.soundBtn);
        sound.performClick();
        // The first click starts soundservice and sets the on icon. The second click stops it and
        // sets the off icon.
        assertEquals(soundservice.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(R.drawable.ic_speak_out_a, shadowOf(sound.getBackground()).getCreatedFromResId());
        sound.performClick();
        assertEquals(soundservice.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(R.drawable.ic_speak_out_off, shadowOf(sound.getBackground()).getCreatedFromResId());

        // The service is built directly because Robolectric records a start request but does not
        // run the service.
        soundservice music = Robolectric.buildService(soundservice.class).create().startCommand(0, 1).get();
        // After a start command, the service's player must be both looping and playing.
        assertTrue(music.player.isLooping());
        assertTrue(music.player.isPlaying());
    }

    @Test
    public void volumeButtonOpensTheSliderThatSetsTheMusicVolume() {
        MainActivity home = launch();
        home.findViewById(R.id.volum_controll).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(Volumizer.class.getName(), opened.getComponent().getClassName());

        Volumizer volume = Robolectric.buildActivity(Volumizer.class, opened).setup().get();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        SeekBar slider = volume.findViewById(R.id.sound);
        // The slider's maximum equals the music stream's maximum, so progress maps one to one onto
        // volume: progress 3 sets volume 3.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), slider.getMax());
        slider.setProgress(3);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        volume.findViewById(R.id.exit).performClick();
        // The exit button starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(volume).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareHandsTheLinkToTheShareSheet() {
        MainActivity home = launch();
        home.findViewById(R.id.share_us).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        // The click starts a chooser, and the ACTION_SEND intent it wraps travels in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.garlato.kidsmath2", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void removeAdsAsksForALongPressThatOpensTheFullVersion() {
        MainActivity home = launch();
        View removeAds = home.findViewById(R.id.remove_ads);
        removeAds.performClick();
        assertEquals("Let's talk Mom and Dad! Long press to unlock!", ShadowToast.getTextOfLatestToast());
        // A plain click only shows the toast and starts nothing.
        assertNull(shadowOf(home).getNextStartedActivity());
        removeAds.performLongClick();
        assertEquals("market://details?id=com.example.mathforkidsfull", startedUri(home));
    }

    @Test
    public void exitLeavesAndTheBackKeyDoesNothing() {
        MainActivity home = launch();
        // onKeyDown returns true, so the back key is consumed and the screen keeps running.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(home.isFinishing());
        home.findViewById(R.id.exit).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void playNowOpensThePlayMenuWhoseButtonsOpenEachMode() {
        MainActivity home = launch();
        home.findViewById(R.id.playnow).performClick();
        Intent menuIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(math_level_selection.class.getName(), menuIntent.getComponent().getClassName());

        math_level_selection menu = Robolectric.buildActivity(math_level_selection.class, menuIntent).setup().get();
        // buttons[i] must open screens[i]; the arrays are matched by index.
        int[] buttons = {R.id.easy, R.id.normal, R.id.hard, R.id.expert, R.id.scores};
        String[] screens = {"math_level_selection_q_easy", "math_level_selection_q_normal",
                "math_level_selection_q_hard", "math_level_selection_q_expert", "update_score"};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            // Each click's intent is read off the queue straight away, so each check sees its own
            // button's result.
            assertEquals("com.garlato.kidsmath2." + screens[i], shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
