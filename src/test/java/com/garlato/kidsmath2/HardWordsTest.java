/*
 * Robolectric tests of the hard level 3 words, forty and hundred. They cover the picker's
 * hand-off, a mid-level round moving on, the final round's saved pass and end-panel buttons, the
 * 40-second timeout and the back-key menu. Each test loops over WORDS and builds the round
 * directly with NormalModeTest's round helper, so no test depends on the random pick. results
 * reads the score database that finished rounds write to.
 */
package com.garlato.kidsmath2;

import static com.garlato.kidsmath2.NormalModeTest.results;
import static com.garlato.kidsmath2.NormalModeTest.round;
import static com.garlato.kidsmath2.NormalModeTest.settle;
import static com.garlato.kidsmath2.NormalModeTest.spell;
import static com.garlato.kidsmath2.NormalModeTest.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HardWordsTest {
    /**
     * Each pair holds the activity's simple class name, which round() loads by reflection, and the
     * letters spell() clicks.
     */
    private static final String[][] WORDS = {{"forty", "FORTY"}, {"hundred", "HUNDRED"}};

    @Before
    public void device() {
        // Every sound the screens load reports a 1000 ms length and no preparation delay, so media
        // set-up works without real audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @Test
    public void levelThreeOpensFortyOrHundredWhoseRoundsLeadOnThroughTheLevelPicker() throws Exception {
        math_level_selection_q_hard levels = Robolectric.buildActivity(math_level_selection_q_hard.class).setup().get();
        levels.findViewById(R.id.level3).performClick();
        math_q_hard_3 pick = Robolectric.buildActivity(math_q_hard_3.class, shadowOf(levels).getNextStartedActivity()).setup().get();
        Intent opened = shadowOf(pick).getNextStartedActivity();
        // The picker chooses at random, so either short class name is accepted.
        assertTrue(opened.getComponent().getShortClassName().matches("\\.(forty|hundred)"));
        assertEquals(3, opened.getIntExtra("level", 0));
        // The level list starts the picker at round 1, and the picker forwards that number
        // unchanged.
        assertEquals(1, opened.getIntExtra("round", 0));

        for (String[] word : WORDS) {
            // Round 2 is mid-level, so finishing it must loop back to the picker instead of ending
            // the level.
            Activity round = round(word[0], 3, 2);
            // Z is in neither word, so its tile is a wrong guess and must disable itself.
            tile(round, 'z').performClick();
            assertFalse(tile(round, 'z').isEnabled());
            spell(round, word[1]);
            // 2300 ms outlasts the screens' timer threads, which run at most 2 s, before the next
            // screen is started.
            settle(2300);
            Intent next = shadowOf(round).getNextStartedActivity();
            assertEquals(math_q_hard_3.class.getName(), next.getComponent().getClassName());
            // The round number goes up by one, from 2 to 3.
            assertEquals(3, next.getIntExtra("round", 0));
        }
    }

    @Test
    public void roundFiveSavesAHardPassAtStepThreeAndLeadsToLevelFour() throws Exception {
        for (String[] word : WORDS) {
            // Round 5 is the last round, so spelling the word ends level 3.
            Activity round = round(word[0], 3, 5);
            spell(round, word[1]);
            assertEquals(View.VISIBLE, round.findViewById(R.id.play_now).getVisibility());
            // Both words save the same values, so the first row matches whichever pass it holds.
            // The try block closes the cursor after each word.
            try (Cursor saved = results()) {
                assertTrue(saved.moveToFirst());
                assertEquals("Hard", saved.getString(saved.getColumnIndex("LEVEL")));
                assertEquals("Pass", saved.getString(saved.getColumnIndex("RESULT")));
                // LEVEL_STEP_OK holds the number of the passed level, 3 here.
                assertEquals(3, saved.getInt(saved.getColumnIndex("LEVEL_STEP_OK")));
            }
            round.findViewById(R.id.play_now).performClick();
            Intent next = shadowOf(round).getNextStartedActivity();
            // Play now moves on to hard level 4 at its first round.
            assertEquals("com.garlato.kidsmath2.math_q_hard_4", next.getComponent().getClassName());
            assertEquals(1, next.getIntExtra("round", 0));
            round.findViewById(R.id.play_again).performClick();
            Intent again = shadowOf(round).getNextStartedActivity();
            // Play again restarts level 3 through the picker at round 1.
            assertEquals("com.garlato.kidsmath2.math_q_hard_3", again.getComponent().getClassName());
            assertEquals(3, again.getIntExtra("level", 0));
            assertEquals(1, again.getIntExtra("round", 0));
        }
    }

    @Test
    public void fortySecondsRunningOutSavesAFail() throws Exception {
        for (String[] word : WORDS) {
            Activity round = round(word[0], 3, 1);
            // Advancing the main looper by 41 s runs the round's countdown past its 40 s limit
            // without real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41));
            try (Cursor saved = results()) {
                assertTrue(saved.moveToFirst());
                assertEquals("Fail", saved.getString(saved.getColumnIndex("RESULT")));
            }
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void backKeyMenuOfEachWordGoesWhereItSays() throws Exception {
        // targets[i] is the screen that menu button buttons[i] must open; the two arrays are
        // matched by index.
        String[] targets = {"MainActivity", "math_level_selection", "math_level_selection_q_hard"};
        int[] buttons = {R.id.home, R.id.level, R.id.chapter};
        for (String[] word : WORDS) {
            for (int i = 0; i < buttons.length; i++) {
                // A fresh round for each button keeps each started-activity check on its own
                // screen.
                Activity round = round(word[0], 3, 1);
                round.onBackPressed();
                ShadowDialog.getLatestDialog().findViewById(buttons[i]).performClick();
                // The word is the assertion message, so a failure names which screen broke.
                assertEquals(word[0], "com.garlato.kidsmath2." + targets[i], shadowOf(round).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }
}
