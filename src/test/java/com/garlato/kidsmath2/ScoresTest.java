/*
 * Checks the score screen opened from the play menu, and the local scoreboard it opens, against
 * rows written straight into ScoreDatabase. save() writes one row per call and closes the store,
 * so each screen built afterwards reads every row saved so far. Sums are read from the score
 * screen's text views and the board from its list adapters.
 */
package com.garlato.kidsmath2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScoresTest {

    /** The score screen as the play menu's Scores button opens it. */
    private update_score openFromPlayMenu() {
        math_level_selection menu = Robolectric.buildActivity(math_level_selection.class).setup().get();
        menu.findViewById(R.id.scores).performClick();
        Intent opened = shadowOf(menu).getNextStartedActivity();
        // Built with the intent the Scores button started, so it gets whatever extras that button
        // adds.
        return Robolectric.buildActivity(update_score.class, opened).setup().get();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Saves a result as the play screens do. */
    private static void save(String level, int percentage, String result, int step, int stepOk) {
        // Every row gets the same 5, 0 and time text, so rows differ only in level, percentage,
        // result and steps.
        ScoreDatabase store = new ScoreDatabase(RuntimeEnvironment.getApplication()).openWritable();
        store.saveResult(level, 5, 0, "2026/12/15 10:00", percentage, result, step, stepOk);
        store.close();
    }

    @Test
    public void withNoResultsEverySumIsZero() {
        update_score scores = openFromPlayMenu();
        assertEquals("0", text(scores, R.id.easy_score));
        assertEquals("0", text(scores, R.id.normal_score));
        assertEquals("0", text(scores, R.id.hard_score));
        assertEquals("0", text(scores, R.id.total_all_score));
    }

    @Test
    public void sumsCountTheNewestPassOfEachStepAndStepOneOpensTheMode() {
        // Expected: easy is 80 from step 6 plus 60 from the newer of the two step 1 passes, the 40
        // not counted; normal 100; hard 0 from a fail; total 140 + 100 + 0 = 240. Easy has a step
        // 1 pass and shows OPEN, hard has none and shows LOCKED.
        save("Easy", 80, "Pass", 6, 6);
        save("Normal", 100, "Pass", 2, 2);
        save("Hard", 0, "Fail", 3, 0);
        save("Easy", 40, "Pass", 1, 1);
        save("Easy", 60, "Pass", 1, 1);
        update_score scores = openFromPlayMenu();
        assertEquals("140", text(scores, R.id.easy_score));
        assertEquals("100", text(scores, R.id.normal_score));
        assertEquals("0", text(scores, R.id.hard_score));
        assertEquals("240", text(scores, R.id.total_all_score));
        assertEquals("OPEN", text(scores, R.id.easy_locked));
        assertEquals("LOCKED", text(scores, R.id.hard_locked));
    }

    @Test
    public void scoreboardShowsTheNewest15ResultsNewestFirst() {
        // Row i has step and percentage i; even rows are Easy passes and odd ones Hard fails, so
        // row 16, the newest, is an Easy pass.
        for (int i = 1; i <= 16; i++) {
            save(i % 2 == 0 ? "Easy" : "Hard", i, i % 2 == 0 ? "Pass" : "Fail", i, i);
        }
        update_score scores = openFromPlayMenu();
        scores.findViewById(R.id.local).performClick();
        Intent opened = shadowOf(scores).getNextStartedActivity();
        scoreboard_math board = Robolectric.buildActivity(scoreboard_math.class, opened).setup().get();

        int[] columns = {R.id.level, R.id.step, R.id.date, R.id.pecentage, R.id.result};
        String[] newest = {"Easy", "16", "2026/12/15 10:00", "16", "Pass"};
        for (int c = 0; c < columns.length; c++) {
            ListView column = board.findViewById(columns[c]);
            // Each column is its own ListView over the same rows: 15 of the 16 rows, newest first.
            assertEquals(15, column.getAdapter().getCount());
            TextView first = (TextView) column.getAdapter().getView(0, null, column);
            assertEquals(newest[c], first.getText().toString());
        }
        ListView steps = board.findViewById(R.id.step);
        // Position 14, the last shown, holds step 2, so the row left out is row 1, the oldest.
        assertEquals("2", ((TextView) steps.getAdapter().getView(14, null, steps)).getText().toString());

        // The player leaves the screen and comes back after one more result. Android then requeries
        // the managed cursor (Robolectric's activity leaves that out), and the lists read it anew.
        save("Expert", 17, "Pass", 17, 17);
        // board.cursor is the scoreboard's cursor; requery returns true when it reloads, after
        // which the lists show row 17 first.
        assertTrue(board.cursor.requery());
        ListView levels = board.findViewById(R.id.level);
        assertEquals("Expert", ((TextView) levels.getAdapter().getView(0, null, levels)).getText().toString());
    }
}
