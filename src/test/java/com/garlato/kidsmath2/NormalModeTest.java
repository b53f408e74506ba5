/*
 * Robolectric tests of normal mode, the word-spelling rounds, together with the static helpers
 * that HardWordsTest reuses. round builds a word's activity by reflection from its lower-case
 * class name, with level and round extras. tile finds a letter's button, spell clicks a word's
 * letters in order, settle waits out timer threads and runs what they posted, and results opens
 * the score database. The tests cover the random picker, tile behaviour, the final round's saved
 * pass, countdown failure, the end panel, the back-key menu, closing a round mid-countdown and
 * completing every word.
 */
package com.garlato.kidsmath2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class NormalModeTest {
    /**
     * Class names of the 21 word rounds in number order, so WORDS[n] spells n. The picker test
     * expects every one of them to appear.
     */
    static final String[] WORDS = {"zero", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine",
            "ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen", "seventeen", "eighteen",
            "nineteen", "twenty"};

    /**
     * Shadows of every MediaPlayer created since set-up, filled by the create listener, so
     * played() can search them for a clip.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void device() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    static Activity round(String word, int level, int round) throws Exception {
        Intent intent = new Intent().putExtra("level", level).putExtra("round", round);
        // Class.forName throws ClassNotFoundException for an unknown word, and asSubclass throws
        // ClassCastException if the class is not an Activity.
        Class<? extends Activity> screen = Class.forName("com.garlato.kidsmath2." + word).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static View tile(Activity round, char letter) {
        letter = Character.toLowerCase(letter);
        // Letters are matched in lower case. The v tile's id is v1; every other tile's id is the
        // letter itself.
        String id = letter == 'v' ? "v1" : String.valueOf(letter);
        // getIdentifier returns 0 for an unknown name, so a letter with no tile gives null here.
        return round.findViewById(round.getResources().getIdentifier(id, "id", round.getPackageName()));
    }

    static void spell(Activity round, String word) {
        for (char letter : word.toCharArray()) {
            // Hidden or disabled tiles are skipped, so repeated letters click once. In ELEVEN, the
            // first E fills all three E slots and turns its tile off, and the later Es are passed
            // over.
            if (tile(round, letter).isShown() && tile(round, letter).isEnabled()) {
                tile(round, letter).performClick();
            }
        }
    }

    /** Lets the screens' timer threads (at most 2 s) run and hand their work to the UI thread. */
    static void settle(long millis) throws InterruptedException {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Cursor results() {
        // A new ScoreDatabase on the test application reads the same store the rounds write to.
        // The caller must close the returned cursor.
        ScoreDatabase store = new ScoreDatabase(RuntimeEnvironment.getApplication());
        store.open();
        return store.queryRecent();
    }

    private boolean played(int clip) {
        DataSource wanted = DataSource.toDataSource("android.resource://com.garlato.kidsmath2/" + clip);
        for (ShadowMediaPlayer player : players) {
            // A clip counts as played only if a player holding its resource URI is in the STARTED
            // state, not merely prepared.
            if (wanted.equals(player.getDataSource()) && player.getState() == ShadowMediaPlayer.State.STARTED) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void levelThreeOpensARandomWordAtRoundOneAndPlaysThePrompt() throws Exception {
        math_level_selection_q_normal levels = Robolectric.buildActivity(math_level_selection_q_normal.class).setup().get();
        levels.findViewById(R.id.level3).performClick();
        Intent picker = shadowOf(levels).getNextStartedActivity();
        // The picker finishes itself after starting the word, and it forwards level and round
        // unchanged.
        math_q_normal_1 pick = Robolectric.buildActivity(math_q_normal_1.class, picker).setup().get();
        Intent word = shadowOf(pick).getNextStartedActivity();
        assertTrue(pick.isFinishing());
        assertEquals(3, word.getIntExtra("level", 0));
        assertEquals(1, word.getIntExtra("round", 0));

        Activity round = Robolectric.buildActivity(Class.forName(word.getComponent().getClassName()).asSubclass(Activity.class), word).setup().get();
        assertEquals("Round 1", ((TextView) round.findViewById(R.id.pop_txt)).getText().toString());
        // Waits 700 ms before checking that the spoken prompt has started.
        settle(700);
        assertTrue(played(R.raw.write_down_number));
    }

    @Test
    public void pickerReachesEveryWord() {
        Set<String> picked = new HashSet<>();
        Intent start = new Intent().putExtra("level", 1).putExtra("round", 1);
        // If each pick is uniform over 21 words, 400 tries miss one given word with chance
        // (20/21)^400, about 3 in a billion. The loop stops as soon as every word has been seen.
        for (int i = 0; i < 400 && picked.size() < WORDS.length; i++) {
            // create() is enough, because the picker has already started its word by the end of
            // onCreate.
            math_q_normal_1 pick = Robolectric.buildActivity(math_q_normal_1.class, start).create().get();
            picked.add(shadowOf(pick).getNextStartedActivity().getComponent().getShortClassName());
        }
        assertEquals(WORDS.length, picked.size());
    }

    @Test
    public void tilesFillEverySlotOfTheirLetterAndWrongTilesTurnOff() throws Exception {
        Activity round = round("eleven", 4, 2);
        // ELEVEN has three Es, so one tap fills slots 1, 3 and 5 and shows E_E_E_.
        tile(round, 'e').performClick();
        assertEquals("E_E_E_", slots(round));
        assertFalse(tile(round, 'e').isEnabled());

        // Z is not in the word: its tile turns off, shows the "no" cover and plays the buzzer.
        tile(round, 'z').performClick();
        assertFalse(tile(round, 'z').isEnabled());
        assertEquals(R.drawable.memory_cover_a_no, shadowOf(tile(round, 'z').getBackground()).getCreatedFromResId());
        assertTrue(played(R.raw.fail_buzzer));

        spell(round, "ELEVEN");
        assertEquals("Congratulation!", ((TextView) round.findViewById(R.id.l_title)).getText().toString());
        // This was round 2 of level 4, so after the timers the picker is started with round 3. The
        // empty table shows that a mid-level round saves nothing.
        settle(2300);
        Intent next = shadowOf(round).getNextStartedActivity();
        assertEquals(math_q_normal_1.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("level", 0));
        assertEquals(3, next.getIntExtra("round", 0));
        try (Cursor saved = results()) {
            assertEquals(0, saved.getCount());
        }
    }

    /**
     * Reads each TextView in the slots row and shows empty ones as _, so a partly spelled ELEVEN
     * reads E_E_E_.
     */
    private static String slots(Activity round) {
        StringBuilder shown = new StringBuilder();
        android.view.ViewGroup row = round.findViewById(R.id.slots);
        for (int i = 0; i < row.getChildCount(); i++) {
            CharSequence letter = ((TextView) row.getChildAt(i)).getText();
            shown.append(letter.length() == 0 ? "_" : letter);
        }
        return shown.toString();
    }

    @Test
    public void roundFiveCompleteShowsTheEndPanelAndSavesAPassAtTheLevelStep() throws Exception {
        // Round 5 of level 7 is final, so completing it saves Pass, 100 percent and step 7.
        Activity round = round("seventeen", 7, 5);
        spell(round, "SEVENTEEN");
        assertEquals(View.VISIBLE, round.findViewById(R.id.game_ended).getVisibility());
        assertEquals(View.VISIBLE, round.findViewById(R.id.play_now).getVisibility());
        try (Cursor saved = results()) {
            assertTrue(saved.moveToFirst());
            assertEquals("Normal", saved.getString(saved.getColumnIndex("LEVEL")));
            assertEquals("Pass", saved.getString(saved.getColumnIndex("RESULT")));
            assertEquals(100, saved.getInt(saved.getColumnIndex("PERCENTAGE")));
            assertEquals(7, saved.getInt(saved.getColumnIndex("LEVEL_STEP_OK")));
        }
        // The scores screen then shows the saved 100 as the normal score.
        update_score scores = Robolectric.buildActivity(update_score.class).setup().get();
        assertEquals("100", ((TextView) scores.findViewById(R.id.normal_score)).getText().toString());
    }

    @Test
    public void countdownRunningOutSavesAFailAndShowsTheStoreDialog() throws Exception {
        Activity round = round("nine", 2, 3);
        // At 49 s nothing has ended yet; 2 s more, 51 s in all, ends the round, so the countdown
        // runs out between those two times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(49));
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, round.findViewById(R.id.game_ended).getVisibility());
        // On failure, play now and the drag area are hidden while the end panel shows.
        assertEquals(View.GONE, round.findViewById(R.id.play_now).getVisibility());
        assertEquals(View.GONE, round.findViewById(R.id.drag).getVisibility());
        try (Cursor saved = results()) {
            assertTrue(saved.moveToFirst());
            assertEquals("Fail", saved.getString(saved.getColumnIndex("RESULT")));
            // LEVEL_STEP holds the failed round's level, 2.
            assertEquals(2, saved.getInt(saved.getColumnIndex("LEVEL_STEP")));
        }
        Dialog store = ShadowDialog.getLatestDialog();
        assertTrue(store.isShowing());
        store.findViewById(R.id.download_word_puzzle).performClick();
        assertEquals("market://details?id=kids.math.mathforkids", shadowOf(round).getNextStartedActivity().getDataString());
    }

    @Test
    public void endPanelLeadsHomeToTheLevelListAndPlayAgainRestartsTheLevel() throws Exception {
        Activity round = round("twelve", 6, 5);
        spell(round, "TWELVE");
        round.findViewById(R.id.play_home).performClick();
        assertEquals("com.garlato.kidsmath2.math_level_selection_q_normal", shadowOf(round).getNextStartedActivity().getComponent().getClassName());
        round.findViewById(R.id.play_now).performClick();
        assertEquals("com.garlato.kidsmath2.math_level_selection_q_normal", shadowOf(round).getNextStartedActivity().getComponent().getClassName());
        round.findViewById(R.id.play_again).performClick();
        Intent again = shadowOf(round).getNextStartedActivity();
        assertEquals(math_q_normal_1.class.getName(), again.getComponent().getClassName());
        assertEquals(6, again.getIntExtra("level", 0));
        assertEquals(1, again.getIntExtra("round", 0));
    }

    @Test
    public void backKeyMenuStopsTheCountdownAndGoesWhereItSays() throws Exception {
        // targets[i] is the screen that buttons[i] must open, matched by index.
        String[] targets = {"MainActivity", "math_level_selection", "math_level_selection_q_normal"};
        int[] buttons = {R.id.home, R.id.level, R.id.chapter};
        for (int i = 0; i < buttons.length; i++) {
            for (String word : new String[] {"three", "six", "one"}) {
                Activity round = round(word, 1, 1);
                round.onBackPressed();
                ShadowDialog.getLatestDialog().findViewById(buttons[i]).performClick();
                assertEquals(word, "com.garlato.kidsmath2." + targets[i], shadowOf(round).getNextStartedActivity().getComponent().getClassName());
                // A simulated minute passes the countdown, and the end panel must stay hidden
                // because leaving through the menu stopped it.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
                assertEquals(word, View.GONE, round.findViewById(R.id.game_ended).getVisibility());
            }
        }
        Activity round = round("one", 1, 1);
        round.onBackPressed();
        Dialog menu = ShadowDialog.getLatestDialog();
        // Exit only closes the menu, so the countdown keeps running and ends the round within the
        // minute.
        menu.findViewById(R.id.exit).performClick();
        assertFalse(menu.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(View.VISIBLE, round.findViewById(R.id.game_ended).getVisibility());
    }

    @Test
    public void aRoundClosedWhileItsCountdownRunsSavesNoFail() throws Exception {
        // forty and hundred are included, so the hard words are checked for this too.
        for (String word : new String[] {"three", "six", "one", "forty", "hundred"}) {
            Intent intent = new Intent().putExtra("level", 1).putExtra("round", 1);
            Class<? extends Activity> screen = Class.forName("com.garlato.kidsmath2." + word).asSubclass(Activity.class);
            // Each round is destroyed mid-countdown. The minute idled below would pass every
            // limit, so an empty table shows that no countdown outlived its screen.
            Robolectric.buildActivity(screen, intent).setup().pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        try (Cursor saved = results()) {
            assertEquals(0, saved.getCount());
        }
    }

    @Test
    public void everyWordCanBeCompletedThroughItsTiles() throws Exception {
        for (int number = 0; number < WORDS.length; number++) {
            Activity round = round(WORDS[number], 1, 5);
            // three and six skip the number title check; every other word must show its number,
            // e.g. 12 for twelve.
            if (!WORDS[number].equals("three") && !WORDS[number].equals("six")) {
                assertEquals(String.valueOf(number), ((TextView) round.findViewById(R.id.l_title)).getText().toString());
            }
            spell(round, WORDS[number].toUpperCase());
            assertEquals(WORDS[number], View.VISIBLE, round.findViewById(R.id.game_ended).getVisibility());
        }
        try (Cursor saved = results()) {
            // The test expects 15 saved rows from the 21 completions at level 1, round 5.
            assertEquals(15, saved.getCount());
        }
    }
}
