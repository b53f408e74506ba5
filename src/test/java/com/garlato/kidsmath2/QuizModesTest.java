/*
 * Drives the easy, hard and expert quiz screens under Robolectric and checks what each one shows,
 * saves and starts next. A test builds a screen either with progress extras or from its level
 * list. It finds the right or a wrong answer box by comparing box text with the screen's own
 * answer field, clicks, and lets the timed steps run with NormalModeTest's settle. It then reads
 * the next started intent, the first row of NormalModeTest's results cursor, or a freshly built
 * update_score screen. Tests that start at score 9 and round 10 expect the game to end after one
 * right answer.
 */
package com.garlato.kidsmath2;

import static com.garlato.kidsmath2.NormalModeTest.results;
import static com.garlato.kidsmath2.NormalModeTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class QuizModesTest {
    /**
     * The five answer boxes in the order box() and the easy-level-two loop scan them, so box()
     * returns the first match in this order.
     */
    private static final int[] BOXES = {R.id.q1, R.id.q2, R.id.q3, R.id.q4, R.id.q5};

    @Before
    public void device() {
        // Gives every media source a 1000 ms clip that prepares at once; without media info
        // Robolectric's MediaPlayer shadow rejects a data source, so screens that play sounds
        // would throw during setup.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /**
     * Correct count goes under "score", wrong count under "scoreIncorrect" and the question number
     * under "round"; the expert test also uses it to build a controller it does not set up yet.
     */
    static Intent progress(int score, int wrong, int round) {
        return new Intent().putExtra("score", score).putExtra("scoreIncorrect", wrong).putExtra("round", round);
    }

    private static <T extends Activity> T question(Class<T> screen, int score, int wrong, int round) {
        // setup() takes the activity through create, start and resume, so the question and its
        // boxes are already showing when the test gets it.
        return Robolectric.buildActivity(screen, progress(score, wrong, round)).setup().get();
    }

    /** The answer as the screen computes it. */
    private static String answer(Activity quiz) {
        // Each screen keeps its answer in a different field: a String on easy level six, an int on
        // expert level five, and a String from QuestionScreen on the rest; any other screen throws
        // ClassCastException here.
        if (quiz instanceof math_q_easy_6) return ((math_q_easy_6) quiz).correctAnswer;
        if (quiz instanceof math_q_expert_5) return Integer.toString(((math_q_expert_5) quiz).difference);
        return ((QuestionScreen) quiz).answer;
    }

    private static Button box(Activity quiz, boolean right) {
        for (int id : BOXES) {
            Button box = quiz.findViewById(id);
            // With right true this picks the box showing the answer, with right false the first
            // box that differs; disabled boxes are not skipped, so two calls for a wrong box
            // return the same one.
            if (box.getText().toString().equals(answer(quiz)) == right) return box;
        }
        throw new AssertionError("no such box");
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String startedClass(Activity screen) {
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so each
        // start can be read only once; if nothing was started it returns null and getComponent
        // throws.
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    /** Answers the last question (one wrong try first) and waits for the end of the game. */
    private static void finishLastQuestion(Activity quiz) throws InterruptedException {
        // Adds one wrong and one right answer: from score 9 and w wrong at round 10 the game ends
        // with 10 right and w + 1 wrong, e.g. 9 and 2 end at 10 and 3, which the tests expect as
        // 70%.
        box(quiz, false).performClick();
        box(quiz, true).performClick();
        settle(1300);
        settle(1600);
    }

    private static void assertSaved(String mode, int step, String result, int percentage) {
        // try-with-resources closes the cursor even when an assertion throws; only the row the
        // cursor puts first is checked.
        try (Cursor saved = results()) {
            assertTrue(saved.moveToFirst());
            assertEquals(mode, saved.getString(saved.getColumnIndex("LEVEL")));
            assertEquals(step, saved.getInt(saved.getColumnIndex("LEVEL_STEP")));
            assertEquals(result, saved.getString(saved.getColumnIndex("RESULT")));
            assertEquals(percentage, saved.getInt(saved.getColumnIndex("PERCENTAGE")));
        }
    }

    @Test
    public void easyLevelSixCountsRightAndWrongBoxesAndMovesOn() throws Exception {
        // Opening the first question through the list's level6 button means the screen gets the
        // extras that button puts in its intent, not ones built here.
        math_level_selection_q_easy levels = Robolectric.buildActivity(math_level_selection_q_easy.class).setup().get();
        levels.findViewById(R.id.level6).performClick();
        Intent first = shadowOf(levels).getNextStartedActivity();
        math_q_easy_6 quiz = Robolectric.buildActivity(math_q_easy_6.class, first).setup().get();
        // The sum is recomputed from the two shown numbers and must equal the screen's own answer
        // field.
        int sum = Integer.parseInt(text(quiz, R.id.number1)) + Integer.parseInt(text(quiz, R.id.number2));
        assertEquals(Integer.toString(sum), answer(quiz));

        Button wrong = box(quiz, false);
        // A wrong click disables that box, gives it the incorrect drawable and raises the wrong
        // count to 1 at once, before any wait.
        wrong.performClick();
        assertFalse(wrong.isEnabled());
        assertEquals(R.drawable.box_math_incorrect, shadowOf(wrong.getBackground()).getCreatedFromResId());
        assertEquals("1", text(quiz, R.id.score_incorrect));
        box(quiz, true).performClick();
        assertEquals("Correct!", text(quiz, R.id.pop_txt));
        assertEquals("1", text(quiz, R.id.score_correct));
        // After 1400 ms the next question has been started with both counts carried over and round
        // 2, and this screen is finishing.
        settle(1400);
        Intent next = shadowOf(quiz).getNextStartedActivity();
        assertEquals(2, next.getIntExtra("round", 0));
        assertEquals(1, next.getIntExtra("score", 0));
        assertEquals(1, next.getIntExtra("scoreIncorrect", 0));
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void easyLevelSixEndsWithTheResultSavedAndLeadsOnToLevelSeven() throws Exception {
        // Score 9, wrong 2, round 10 ends at 10 right and 3 wrong: shown as 70% and saved as a
        // pass at step 6.
        math_q_easy_6 quiz = question(math_q_easy_6.class, 9, 2, 10);
        finishLastQuestion(quiz);
        assertEquals("70% You Passed!", text(quiz, R.id.percent));
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.game_ended).getVisibility());
        assertSaved("Easy", 6, "Pass", 70);
        // Built after the row is saved, so the easy sum of 70 comes from the row just written.
        update_score scores = Robolectric.buildActivity(update_score.class).setup().get();
        assertEquals("70", text(scores, R.id.easy_score));
        // No interstitial is ever loaded: the store dialog shows and the end panel unlocks.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(quiz.findViewById(R.id.play_now).isEnabled());

        // Play again restarts this level at round 1; play now moves on to easy level seven.
        quiz.findViewById(R.id.play_again).performClick();
        Intent again = shadowOf(quiz).getNextStartedActivity();
        assertEquals(math_q_easy_6.class.getName(), again.getComponent().getClassName());
        assertEquals(1, again.getIntExtra("round", 0));
        quiz.findViewById(R.id.play_now).performClick();
        assertEquals(math_q_easy_7.class.getName(), startedClass(quiz));
    }

    @Test
    public void aFailShowsTheWrongCountAndNoWayOn() throws Exception {
        // From wrong 5 the extra wrong click makes 6: the screen shows the count instead of a
        // percentage and hides play now, yet saves 40 as a fail (10 right, 6 wrong).
        math_q_easy_6 quiz = question(math_q_easy_6.class, 9, 5, 10);
        finishLastQuestion(quiz);
        assertEquals("Wrong 6 Times. You Failed!", text(quiz, R.id.percent));
        assertEquals(View.GONE, quiz.findViewById(R.id.play_now).getVisibility());
        assertSaved("Easy", 6, "Fail", 40);
    }

    @Test
    public void easyLevelSevenSavesStepSevenAndReturnsToTheList() throws Exception {
        // With no earlier wrong answers the single wrong click leaves 10 right and 1 wrong, 90%.
        math_q_easy_7 quiz = question(math_q_easy_7.class, 9, 0, 10);
        finishLastQuestion(quiz);
        assertSaved("Easy", 7, "Pass", 90);
        quiz.findViewById(R.id.play_again).performClick();
        assertEquals(math_q_easy_7.class.getName(), startedClass(quiz));
        // Unlike level six, play now here leads back to the easy level list.
        quiz.findViewById(R.id.play_now).performClick();
        assertEquals("com.garlato.kidsmath2.math_level_selection_q_easy", startedClass(quiz));
    }

    @Test
    public void easyLevelTwoPlaysItsQuestionsSavesStepTwoAndLeadsToLevelSix() throws Exception {
        math_q_easy_2 quiz = question(math_q_easy_2.class, 0, 0, 1);
        int sum = Integer.parseInt(text(quiz, R.id.number1)) + Integer.parseInt(text(quiz, R.id.number2));
        assertEquals(Integer.toString(sum), answer(quiz));
        // Clicks every box that is not the answer once: with five boxes and one answer that is
        // four wrong clicks; two boxes showing the answer would make it 3.
        for (int id : BOXES) {
            Button each = quiz.findViewById(id);
            if (!each.getText().toString().equals(answer(quiz))) {
                each.performClick();
            }
        }
        assertEquals("4", text(quiz, R.id.score_incorrect));
        box(quiz, true).performClick();
        settle(1400);
        assertEquals(2, shadowOf(quiz).getNextStartedActivity().getIntExtra("round", 0));

        // A last question that ends in a fail, 10 right and 6 wrong, saved as 40.
        quiz = question(math_q_easy_2.class, 9, 5, 10);
        finishLastQuestion(quiz);
        assertSaved("Easy", 2, "Fail", 40);
        quiz.findViewById(R.id.play_home).performClick();
        assertEquals("com.garlato.kidsmath2.math_level_selection_q_easy", startedClass(quiz));

        // No wrong click, so 10 right and none wrong gives 100; here the 1400 ms wait alone is
        // enough for the row to be saved.
        quiz = question(math_q_easy_2.class, 9, 0, 10);
        box(quiz, true).performClick();
        settle(1400);
        assertSaved("Easy", 2, "Pass", 100);
        quiz.findViewById(R.id.play_now).performClick();
        Intent next = shadowOf(quiz).getNextStartedActivity();
        assertEquals("com.garlato.kidsmath2.math_q_easy_6", next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("round", 0));
    }

    @Test
    public void backKeyMenuOfEachQuizGoesWhereItSays() {
        // chapters[q] is the chapter list quizzes[q]'s menu should open, and targets lines up with
        // buttons: home, level, chapter.
        Class<?>[] quizzes = {math_q_easy_2.class, math_q_easy_6.class, math_q_hard_2.class, math_q_expert_5.class};
        String[] chapters = {"math_level_selection_q_easy", "math_level_selection_q_easy",
                "math_level_selection_q_hard", "math_level_selection_q_expert"};
        int[] buttons = {R.id.home, R.id.level, R.id.chapter};
        for (int q = 0; q < quizzes.length; q++) {
            String[] targets = {"MainActivity", "math_level_selection", chapters[q]};
            for (int b = 0; b < buttons.length; b++) {
                // A fresh screen per button, since each started intent can be read only once and
                // getLatestDialog must return this screen's menu; asSubclass lets question()
                // accept the Class<?>.
                Activity quiz = question(quizzes[q].asSubclass(Activity.class), 0, 0, 1);
                quiz.onBackPressed();
                Dialog menu = ShadowDialog.getLatestDialog();
                menu.findViewById(buttons[b]).performClick();
                // The quiz's simple name is the failure message, naming the screen whose menu went
                // elsewhere.
                assertEquals(quizzes[q].getSimpleName(), "com.garlato.kidsmath2." + targets[b], startedClass(quiz));
            }
            Activity quiz = question(quizzes[q].asSubclass(Activity.class), 0, 0, 1);
            quiz.onBackPressed();
            Dialog menu = ShadowDialog.getLatestDialog();
            // Exit only closes the menu: nothing is started.
            menu.findViewById(R.id.exit).performClick();
            assertFalse(menu.isShowing());
            assertEquals(null, shadowOf(quiz).getNextStartedActivity());
        }
    }

    @Test
    public void hardLevelTwoCountsAnswersSavesStepTwoAndLeadsToLevelThree() throws Exception {
        // As on easy level six, the first question is opened through the hard list's level2
        // button.
        math_level_selection_q_hard levels = Robolectric.buildActivity(math_level_selection_q_hard.class).setup().get();
        levels.findViewById(R.id.level2).performClick();
        math_q_hard_2 quiz = Robolectric.buildActivity(math_q_hard_2.class, shadowOf(levels).getNextStartedActivity()).setup().get();
        // Hard level two asks a product, so the expected answer multiplies the two shown numbers.
        int product = Integer.parseInt(text(quiz, R.id.number1)) * Integer.parseInt(text(quiz, R.id.number2));
        assertEquals(Integer.toString(product), answer(quiz));
        box(quiz, false).performClick();
        assertEquals("1", text(quiz, R.id.score_incorrect));
        box(quiz, true).performClick();
        assertEquals("1", text(quiz, R.id.score_correct));
        settle(1400);
        Intent next = shadowOf(quiz).getNextStartedActivity();
        assertEquals(math_q_hard_2.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("round", 0));

        // Score 9, wrong 1: the extra wrong answer makes 10 right and 2 wrong, 80%.
        quiz = question(math_q_hard_2.class, 9, 1, 10);
        finishLastQuestion(quiz);
        assertSaved("Hard", 2, "Pass", 80);
        update_score scores = Robolectric.buildActivity(update_score.class).setup().get();
        assertEquals("80", text(scores, R.id.hard_score));
        quiz.findViewById(R.id.play_now).performClick();
        Intent level3 = shadowOf(quiz).getNextStartedActivity();
        assertEquals("com.garlato.kidsmath2.math_q_hard_3", level3.getComponent().getClassName());
        // Moving on to level three passes a "level" extra of 3 besides round 1.
        assertEquals(3, level3.getIntExtra("level", 0));
        assertEquals(1, level3.getIntExtra("round", 0));
    }

    @Test
    public void hardLevelFourPlaysLikeLevelTwoAndSavesStepFour() throws Exception {
        // 10 right and 1 wrong gives 90% at step 4; play now goes back to the hard list.
        math_q_hard_4 quiz = question(math_q_hard_4.class, 9, 0, 10);
        finishLastQuestion(quiz);
        assertSaved("Hard", 4, "Pass", 90);
        quiz.findViewById(R.id.play_now).performClick();
        assertEquals("com.garlato.kidsmath2.math_level_selection_q_hard", startedClass(quiz));
    }

    @Test
    public void expertLevelFiveAsksADifferenceOfPowersAndLeadsToLevelSix() throws Exception {
        math_level_selection_q_expert levels = Robolectric.buildActivity(math_level_selection_q_expert.class).setup().get();
        levels.findViewById(R.id.level5).performClick();
        math_q_expert_5 quiz = Robolectric.buildActivity(math_q_expert_5.class, shadowOf(levels).getNextStartedActivity()).setup().get();
        // Math.pow returns doubles, exact for whole powers below 2^53, so the int cast of their
        // difference matches the screen's int answer.
        double first = Math.pow(Integer.parseInt(text(quiz, R.id.number1)), Integer.parseInt(text(quiz, R.id.number1_sqr)));
        double second = Math.pow(Integer.parseInt(text(quiz, R.id.number2)), Integer.parseInt(text(quiz, R.id.number2_sqr)));
        assertEquals(Integer.toString((int) (first - second)), answer(quiz));
        box(quiz, false).performClick();
        assertEquals("1", text(quiz, R.id.score_incorrect));
        box(quiz, true).performClick();
        settle(1400);
        assertEquals(2, shadowOf(quiz).getNextStartedActivity().getIntExtra("round", 0));

        quiz = question(math_q_expert_5.class, 9, 0, 10);
        finishLastQuestion(quiz);
        assertSaved("Expert", 5, "Pass", 90);
        quiz.findViewById(R.id.play_now).performClick();
        Intent next = shadowOf(quiz).getNextStartedActivity();
        assertEquals("com.garlato.kidsmath2.math_q_expert_6", next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("round", 0));
        // The default -1 makes a missing score extra fail instead of passing as 0.
        assertEquals(0, next.getIntExtra("score", -1));
    }

    @Test
    public void equalPowersShowBothPowersWithTheAnswerZero() throws Exception {
        // Built but not set up: the activity object exists and onCreate has not run yet.
        ActivityController<math_q_expert_5> built = Robolectric.buildActivity(math_q_expert_5.class, progress(0, 0, 1));
        // Sets the private fields before setup: 2 to the power 2 and 4 to the power 1 are both 4,
        // so the difference is 0; setInt throws unless each field is an int.
        for (String[] field : new String[][] {{"base_a", "2"}, {"power_a", "2"}, {"base_b", "4"}, {"power_b", "1"}}) {
            java.lang.reflect.Field power = math_q_expert_5.class.getDeclaredField(field[0]);
            power.setAccessible(true);
            power.setInt(built.get(), Integer.parseInt(field[1]));
        }
        math_q_expert_5 quiz = built.setup().get();
        assertEquals("2", text(quiz, R.id.number1));
        assertEquals("4", text(quiz, R.id.number2));
        assertEquals("0", answer(quiz));
    }

    @Test
    public void expertLevelSixSavesStepSixAndReturnsToTheList() throws Exception {
        // From 9 and 0 the last question ends at 10 right and 1 wrong, 90% at step 6; play now
        // goes to the expert list.
        math_q_expert_6 quiz = question(math_q_expert_6.class, 9, 0, 10);
        finishLastQuestion(quiz);
        assertSaved("Expert", 6, "Pass", 90);
        quiz.findViewById(R.id.play_now).performClick();
        assertEquals("com.garlato.kidsmath2.math_level_selection_q_expert", startedClass(quiz));
    }
}
