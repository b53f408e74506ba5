/*
 * Robolectric tests of the learning screen opened from the home screen's vocabulary button. They
 * cover its nine times-table pages, the speak buttons and their speech, the number pictures that
 * open the counting screen, and the two Firebase services' log lines. The media info provider lets
 * every sound load and also records each data source in played, so the counting test can check
 * which clip came last. ShadowNoSpeechEngine replaces the speech shadow in one test to act out a
 * device whose speech start-up fails.
 */
package com.garlato.kidsmath2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LearningTest {
    /**
     * Every data source the provider was asked about, in order; the last entry is the most
     * recently loaded clip.
     */
    private final List<DataSource> played = new ArrayList<>();

    @Before
    public void device() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
    }

    /**
     * Opens the screen with the real intent MainActivity builds, as a user would reach it.
     */
    private learning openFromHome() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.voca_us).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        learning screen = Robolectric.buildActivity(learning.class, opened).setup().get();
        // Idling runs work posted during set-up before the test's checks.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static String title(learning screen) {
        return ((TextView) screen.findViewById(R.id.top_text_title)).getText().toString();
    }

    @Test
    public void vocabularyButtonOpensTheFirstTableAndEveryTablePageIsReachable() {
        learning screen = openFromHome();
        ViewPager pager = screen.findViewById(R.id.pager);
        assertEquals(0, pager.getCurrentItem());
        // Page index is table - 1, and each page's last row, mul_1_10_e, must show table × 10,
        // e.g. 70 on the seventh page.
        for (int table = 1; table <= 9; table++) {
            assertEquals("Times table of " + table, title(screen));
            TextView lastRow = screen.findViewById(R.id.mul_1_10_e);
            assertEquals(String.valueOf(table * 10), lastRow.getText().toString());
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        }
        // ViewPager clamps the final out-of-range move, so the pager stays on the last page, index
        // 8.
        assertEquals(8, pager.getCurrentItem());
    }

    @Test
    public void aSpeakButtonReadsItsRowAloud() {
        learning screen = openFromHome();
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(6);
        screen.findViewById(R.id.btnSpeak4).performClick();
        assertEquals("7\u00D74=28", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    /** A device with no speech engine: the engine's start-up fails at once, as Android reports it. */
    @Implements(TextToSpeech.class)
    public static class ShadowNoSpeechEngine extends ShadowTextToSpeech {
        @Implementation
        @Override
        protected void __constructor__(Context context, TextToSpeech.OnInitListener listener, String engine,
                                       String packageName, boolean useFallback) {
            super.__constructor__(context, listener, engine, packageName, useFallback);
            // ERROR reaches the activity's listener before the constructor returns, so the
            // activity never sees a working engine.
            listener.onInit(TextToSpeech.ERROR);
        }
    }

    @Test
    @Config(shadows = ShadowNoSpeechEngine.class)
    public void aFailedSpeechEngineDisablesEverySpeakButtonOfEachTable() {
        learning screen = openFromHome();
        ViewPager pager = screen.findViewById(R.id.pager);
        for (int page = 0; page < 9; page++) {
            pager.setCurrentItem(page);
            for (int row = 1; row <= 10; row++) {
                // The ten speak buttons are named btnSpeak1 to btnSpeak10 and are looked up by
                // name. An unknown name gives id 0, and findViewById then returns null.
                int id = screen.getResources().getIdentifier("btnSpeak" + row, "id", screen.getPackageName());
                assertFalse("table " + (page + 1) + " row " + row, screen.findViewById(id).isEnabled());
                // A disabled button must also show the off icon.
                assertEquals(R.drawable.ic_speak_out_off, shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId());
            }
        }
    }

    @Test
    public void aNumberPictureOpensCountingWhoseButtonsStepTheNumberWithItsNameAndWord() throws Exception {
        learning screen = openFromHome();
        GridView pictures = screen.findViewById(R.id.gridview);
        // The grid holds five pictures, and the test clicks the third one, at position 2.
        assertEquals(5, pictures.getCount());
        pictures.performItemClick(pictures.getChildAt(2), 2, 0);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(vocabulary_math.class.getName(), opened.getComponent().getClassName());

        vocabulary_math counting = Robolectric.buildActivity(vocabulary_math.class, opened).setup().get();
        TextView number = counting.findViewById(R.id.number_txt);
        TextView name = counting.findViewById(R.id.number_title);
        // One left tap must show 0, and five right taps then step up to 5.
        counting.findViewById(R.id.left).performClick();
        settle();
        assertEquals("0", number.getText().toString());
        for (int i = 0; i < 5; i++) {
            counting.findViewById(R.id.right).performClick();
            settle();
        }
        assertEquals("5", number.getText().toString());
        assertEquals("FIVE", name.getText().toString());
        // The last loaded clip must be the raw sound of the number on screen.
        assertEquals(sound(R.raw.five), played.get(played.size() - 1));
        counting.findViewById(R.id.left).performClick();
        settle();
        assertEquals("4", number.getText().toString());
        assertEquals("FOUR", name.getText().toString());
        assertEquals(sound(R.raw.four), played.get(played.size() - 1));

        // Two quick taps, before the digits change, count two steps each way.
        counting.findViewById(R.id.right).performClick();
        counting.findViewById(R.id.right).performClick();
        settle();
        assertEquals("6", number.getText().toString());
        assertEquals("SIX", name.getText().toString());
        counting.findViewById(R.id.left).performClick();
        counting.findViewById(R.id.left).performClick();
        settle();
        assertEquals("4", number.getText().toString());
        assertEquals("FOUR", name.getText().toString());
    }

    private static DataSource sound(int raw) {
        return DataSource.toDataSource("android.resource://com.garlato.kidsmath2/" + raw);
    }

    /** The counting screen changes its digits 300 ms after a tap, from a timer thread. */
    private static void settle() throws InterruptedException {
        // 400 ms waits past the 300 ms timer delay, and the idle then runs the update the timer
        // posted to the main thread.
        Thread.sleep(400);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firebaseServicesLogADeliveredMessageAndWhetherATokenExists() {
        // The first message has a body, so both its sender and body lines are checked; the second
        // has only a sender.
        Intent message = new Intent().putExtra("from", "news").putExtra("body", "New levels!");
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        Intent dataOnly = new Intent().putExtra("from", "game");
        Robolectric.buildService(MyFirebaseMessagingService.class, dataOnly).create().startCommand(0, 1);
        // The token service logs only whether a token exists, and the test expects false.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
        List<String> logged = new ArrayList<>();
        // Tag and message are joined as "tag: msg" to match the expected lines.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            logged.add(item.tag + ": " + item.msg);
        }
        assertTrue(logged.contains("MyFirebaseMsgService: From: news"));
        assertTrue(logged.contains("MyFirebaseMsgService: Notification Message Body: New levels!"));
        assertTrue(logged.contains("MyFirebaseMsgService: From: game"));
        assertTrue(logged.contains("MyFirebaseIIDService: Refreshed token received: false"));
    }
}
