/*
 * Drives the app under Robolectric as one JUnit test, acting as both the user and the Android
 * system. start() restores the kept files, opens MainActivity, then hands every step to play().
 * play() idles the main looper, lets follow() carry out the screens and services the app asked
 * for, performs the step with perform(), follows again and reports the result with show(). The
 * activity controllers in screens, with the visible screen at the head, and the services map are
 * the state these methods share: open() pushes, and follow() pops and restarts. Media players the
 * app creates are collected through a create listener and named from the raw resources when they
 * play.
 */
package com.garlato.kidsmath2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayDeque;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

/**
 * The start command (README): the host's part of running the app under Robolectric. It launches
 * MainActivity as the Android launcher would, then carries out the steps of -Dapp.steps, a user's
 * taps and keys, starting each screen and service the app asks for, as Android would. After each
 * step it prints what the top window shows and writes a PNG screenshot.
 * The app's private files (preferences, scores) are kept in target/app-data between runs, as a
 * device keeps them between launches: each run is a new launch of the app.
 *
 * Steps, separated by spaces: tap:ID, long:ID (long press), back, item:ID:N (tap item N of a list
 * or grid), seek:ID:N (drag a slider to N), swipe:left|right (on the learning pages), wait:MS,
 * rotate (the device is turned: the screen is made again), message:FROM:BODY (a Firebase message
 * arrives), token (Firebase refreshes the token).
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h720dp")
public class StartApp {
    /**
     * Copied into the app's data directory before launch and back again after the last step,
     * relative to the working directory.
     */
    private static final Path KEPT = Paths.get("target", "app-data");
    private static final Path SHOTS = Paths.get("target", "screens");

    /**
     * Used as a stack, so peek() is always the top screen. perform() and show() expect it
     * non-empty, and follow() keeps it so by relaunching MainActivity when the last screen closes.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    /**
     * Keyed by class name, so each service has one instance: it is created on its first start,
     * reused for later starts, and removed and destroyed on stop.
     */
    private final Map<String, Service> services = new HashMap<>();
    /**
     * Numbers the screenshots in order, two digits wide, so the launch is 00-launch.png and the
     * first step's file starts with 01.
     */
    private int shot;
    /**
     * Filled by the create listener; show() drops a player once it has been reported as playing or
     * has ended.
     */
    private final java.util.List<ShadowMediaPlayer> players = new java.util.ArrayList<>();
    /**
     * Keyed by the android.resource URI of each raw clip, with the clip's field name as the value.
     */
    private final Map<DataSource, String> clips = new HashMap<>();

    @Test
    public void start() throws Exception {
        // The device's part: every media file of the app can be played.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Every public static int of R.raw is a clip id, and getInt(null) reads that static value.
        // The URI built from it lets a player whose data source is that URI be printed by the
        // clip's name.
        for (java.lang.reflect.Field clip : R.raw.class.getFields()) {
            clips.put(DataSource.toDataSource("android.resource://com.garlato.kidsmath2/" + clip.getInt(null)), clip.getName());
        }
        Path data = RuntimeEnvironment.getApplication().getDataDir().toPath();
        // A first run has no kept directory, and copy then returns without doing anything.
        copy(KEPT, data);
        open(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class)));
        show("launch");
        // An unset property gives a single empty string, which play() skips; otherwise each
        // whitespace-separated word is one step.
        for (String step : System.getProperty("app.steps", "").trim().split("\\s+")) {
            play(step);
        }
        String input = System.getProperty("app.input", "");
        if (!input.isEmpty()) {
            // Steps added to that file while the app runs, a line at a time, until "quit".
            try (java.io.BufferedReader typed = Files.newBufferedReader(Paths.get(input))) {
                // readLine returns null at the file's current end, and the loop then waits for
                // more lines instead of stopping. Only a line that is exactly quit ends it.
                for (String line; !"quit".equals(line = typed.readLine()); ) {
                    if (line == null) {
                        // Idling while waiting lets the app's posted work keep running between
                        // typed lines.
                        ShadowLooper.idleMainLooper();
                        Thread.sleep(200);
                        continue;
                    }
                    for (String step : line.trim().split("\\s+")) {
                        play(step);
                    }
                }
            }
        }
        // Reached only when no exception has left a step, so a run that ends early does not copy
        // the files back.
        copy(data, KEPT);
    }

    /**
     * Empty words from splitting are ignored, so extra spaces in the step list do no harm.
     */
    private void play(String step) throws IOException {
        if (!step.isEmpty()) {
            // Work queued since the last step runs first, and follow() then opens whatever that
            // work started, so the step acts on the screen the user would see.
            ShadowLooper.idleMainLooper();
            follow();
            try {
                // A bad step is printed and the run goes on. IllegalArgumentException covers
                // unknown steps, views not found and unparsable numbers, since
                // NumberFormatException is one of them. ClassCastException covers a view of the
                // wrong kind. Any other exception ends the run.
                perform(step);
            } catch (IllegalArgumentException | ClassCastException e) {
                System.out.println("  cannot do " + step + ": " + e.getMessage());
            }
            follow();
            show(step);
            System.out.flush();
        }
    }

    private void perform(String step) {
        // The limit of three keeps any colons after the second inside the last part, so
        // message:sender:a:b gives the body a:b.
        String[] part = step.split(":", 3);
        Activity top = screens.peek().get();
        switch (part[0]) {
            case "tap": require(view(part[1]), step).performClick(); break;
            case "long": require(view(part[1]), step).performLongClick(); break;
            case "item": {
                AdapterView<?> list = (AdapterView<?>) require(view(part[1]), step);
                int position = Integer.parseInt(part[2]);
                // getChildAt counts laid-out children, so the view passed is item N only while the
                // list shows its first item at the top; position and id still name item N.
                list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
                break;
            }
            // The true argument animates the change, and ProgressBar clamps values outside its
            // range.
            case "seek": ((ProgressBar) require(view(part[1]), step)).setProgress(Integer.parseInt(part[2]), true); break;
            case "swipe": {
                View pager = require(view("pager"), step);
                // swipe:left drags from x 250 to x 50, toward the left, and swipe:right drags from
                // 50 to 250, both at y 200 in the pager's own coordinates.
                float from = part[1].equals("left") ? 250 : 50;
                float to = part[1].equals("left") ? 50 : 250;
                long t = android.os.SystemClock.uptimeMillis();
                // Down, one move at the midpoint x 150, and up are sent 20 ms apart, all sharing
                // down time t so they form one gesture.
                pager.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, from, 200, 0));
                pager.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_MOVE, (from + to) / 2, 200, 0));
                pager.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 40, android.view.MotionEvent.ACTION_UP, to, 200, 0));
                break;
            }
            // The controller destroys the activity and makes it again with its saved state, so
            // peek().get() returns the new instance afterwards.
            case "rotate": screens.peek().recreate(); break;
            case "back": {
                // A showing dialog of the top screen receives the key instead of the activity.
                Dialog dialog = topDialog();
                // Both down and up are sent, because back handling reacts to the release.
                for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                    KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
                    if (dialog != null) dialog.dispatchKeyEvent(key); else top.dispatchKeyEvent(key);
                }
                break;
            }
            case "wait": {
                // The app's own timer threads run in real time (a few seconds at most); the
                // screens' countdowns run on the main looper's clock, which is moved on at once.
                long ms = Long.parseLong(part[1]);
                try {
                    // Real time is capped at 2.5 s: wait:8000 sleeps 2500 ms but still moves the
                    // looper clock on by the full 8000.
                    Thread.sleep(Math.min(ms, 2500));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                // The clock advances in slices of at most one second: wait:2500 idles 1000, 1000
                // and 500 ms, and wait:0 does not idle at all.
                for (long passed = 0; passed < ms; passed += 1000) {
                    ShadowLooper.idleMainLooper(Math.min(1000, ms - passed), java.util.concurrent.TimeUnit.MILLISECONDS);
                }
                break;
            }
            case "message": {
                // message:x has no second colon, so the body extra is null.
                Intent message = new Intent(top, MyFirebaseMessagingService.class)
                        .putExtra("from", part[1]).putExtra("body", part.length > 2 ? part[2] : null);
                // Each message gets a fresh service instance, created and started once outside the
                // services map, so follow() never stops it.
                Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
                break;
            }
            case "token": Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1); break;
            default: throw new IllegalArgumentException("unknown step " + step);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Does what Android does with the screens and services the app asked for. */
    private void follow() {
        // Each pass does one thing: it opens one pending screen or closes a finishing top. The
        // loop repeats until a pass changes nothing, since either action may leave more work on
        // the new top.
        for (boolean moved = true; moved; ) {
            moved = false;
            Activity top = screens.peek().get();
            // Starts made through the top activity are taken first, then those made through the
            // application context.
            Intent next = shadowOf(top).getNextStartedActivity();
            if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                moved = true;
                open(next);
                continue;
            }
            if (top.isFinishing()) {
                // The closed screen is paused, stopped and destroyed in that order.
                screens.pop().pause().stop().destroy();
                System.out.println("  screen closed: " + top.getClass().getSimpleName());
                if (screens.isEmpty()) {
                    System.out.println("  the app has left the screen; the launcher opens it again");
                    // Keeps screens non-empty so the next step always has a top screen; the
                    // relaunch is a new MainActivity with a plain main intent.
                    open(new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), MainActivity.class));
                } else {
                    screens.peek().restart().resume();
                }
                moved = true;
            }
        }
        // Drains every pending service start. A service already running only gets another
        // onStartCommand; a new one is built, created with this intent and then started.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            String name = started.getComponent().getClassName();
            if (!services.containsKey(name)) {
                services.put(name, Robolectric.buildService(serviceClass(name), started).create().get());
            }
            services.get(name).onStartCommand(started, 0, 1);
            System.out.println("  service started: " + name);
        }
        // Stops for services never started here are ignored.
        for (Intent stopped; (stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null; ) {
            Service service = services.remove(stopped.getComponent().getClassName());
            if (service != null) {
                service.onDestroy();
                System.out.println("  service stopped: " + stopped.getComponent().getClassName());
            }
        }
        ShadowLooper.idleMainLooper();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Service> serviceClass(String name) {
        try {
            return (Class<? extends Service>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Only explicit intents naming this app's package become screens. A class that cannot be found
     * is reported and skipped, and every other intent is printed as leaving the app.
     */
    private void open(Intent intent) {
        ComponentName target = intent.getComponent();
        Class<? extends Activity> screen = null;
        if (target != null && target.getPackageName().equals("com.garlato.kidsmath2")) {
            try {
                screen = Class.forName(target.getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("  not in this app (yet): " + target.getClassName());
                return;
            }
        }
        if (screen == null) {
            // An intent wrapping another in EXTRA_INTENT is reported by the inner one: its action,
            // then its data or else its shared text.
            Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            Intent shown = inner != null ? inner : intent;
            System.out.println("  leaves the app: " + shown.getAction() + " " + (shown.getData() != null ? shown.getData()
                    : shown.getStringExtra(Intent.EXTRA_TEXT)));
            return;
        }
        // With FLAG_ACTIVITY_CLEAR_TOP and the same class already open, every screen above it and
        // the found screen itself are destroyed, and a new instance takes its place. Without a
        // match the flag changes nothing.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (ActivityController<? extends Activity> open : screens) {
                if (open.get().getClass() == screen) {
                    while (screens.peek() != open) {
                        screens.pop().pause().stop().destroy();
                    }
                    screens.pop().pause().stop().destroy();
                    break;
                }
            }
        }
        if (!screens.isEmpty()) {
            // The screen left behind is only paused and stopped, so closing the new one can resume
            // it later.
            screens.peek().pause().stop();
        }
        // setup() takes the new activity through create, start and resume and makes it visible.
        screens.push(Robolectric.buildActivity(screen, intent).setup());
        ShadowLooper.idleMainLooper();
        System.out.println("  screen opened: " + screen.getSimpleName());
    }

    private Dialog topDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the most recent dialog is considered, and only while it is showing.
        if (dialog == null || !dialog.isShowing()) return null;
        android.content.Context owner = dialog.getContext();
        // A dialog's context may wrap the activity, for example in a themed wrapper; unwrapping
        // stops at an Activity or at a context that wraps nothing.
        while (!(owner instanceof Activity) && owner instanceof android.content.ContextWrapper) {
            owner = ((android.content.ContextWrapper) owner).getBaseContext();
        }
        // A dialog owned by a screen further down does not cover the top screen, so it is ignored.
        return owner == screens.peek().get() ? dialog : null;
    }

    private View view(String idName) {
        // An ID name the app does not define gives id 0.
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id", "com.garlato.kidsmath2");
        Dialog dialog = topDialog();
        // A dialog is modal: while it shows, only its own views can be reached.
        return dialog != null ? dialog.findViewById(id) : screens.peek().get().findViewById(id);
    }

    private static View require(View view, String step) {
        // Turns a missing view into the exception play() prints as a step it cannot do.
        if (view == null) throw new IllegalArgumentException("nothing on the screen for " + step);
        return view;
    }

    private void show(String step) throws IOException {
        Activity top = screens.peek().get();
        Dialog dialog = topDialog();
        View root = dialog != null ? dialog.getWindow().getDecorView() : top.getWindow().getDecorView();
        System.out.println("== after " + step + ": " + top.getClass().getSimpleName() + (dialog != null ? " with a dialog" : ""));
        print(root, "  ");
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            // Only tags starting with MyFirebase or Firebase, tags ending in MainActivity, and the
            // tag TTS are printed; the log is then cleared so each report shows only new lines.
            if (log.tag.matches("MyFirebase.*|.*MainActivity|TTS|Firebase.*")) {
                System.out.println("  log " + log.tag + ": " + log.msg);
            }
        }
        ShadowLog.clear();
        android.speech.tts.TextToSpeech voice = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The last spoken text is printed once and then cleared, so the same speech is not
        // reported again after the next step.
        if (voice != null && shadowOf(voice).getLastSpokenText() != null && !shadowOf(voice).getLastSpokenText().isEmpty()) {
            System.out.println("  speaks: " + shadowOf(voice).getLastSpokenText());
            shadowOf(voice).clearLastSpokenText();
        }
        // A player that has started or finished is reported once and then dropped, and an ended
        // player is dropped silently; the rest stay for a later report.
        for (java.util.Iterator<ShadowMediaPlayer> each = players.iterator(); each.hasNext(); ) {
            ShadowMediaPlayer player = each.next();
            if (player.getState() == ShadowMediaPlayer.State.STARTED || player.getState() == ShadowMediaPlayer.State.PLAYBACK_COMPLETED) {
                System.out.println("  plays: " + clips.get(player.getDataSource()));
                each.remove();
            } else if (player.getState() == ShadowMediaPlayer.State.END) {
                each.remove();
            }
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            System.out.println("  toast: " + toast);
            ShadowToast.reset();
        }
        Files.createDirectories(SHOTS);
        // The screenshot always starts from the activity's window, even when the text report
        // described a dialog.
        View window = top.getWindow().getDecorView();
        // Each side is at least 1, because a bitmap cannot have a zero side; this covers a window
        // not yet laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawNow(window, canvas);
        if (dialog != null) {
            View dialogView = dialog.getWindow().getDecorView();
            // The dialog is drawn centred over the activity: a window 1080 wide with a dialog 900
            // wide shifts it 90 pixels to the right.
            canvas.translate((window.getWidth() - dialogView.getWidth()) / 2f, (window.getHeight() - dialogView.getHeight()) / 2f);
            drawNow(dialogView, canvas);
        }
        // Every character of the step outside letters, digits and underscore is replaced, so
        // item:grid:3 taken as the third screenshot is saved as 02-item_grid_3.png.
        File file = SHOTS.resolve(String.format("%02d-%s.png", shot++, step.replaceAll("[^A-Za-z0-9_]", "_"))).toFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + file.getAbsolutePath());
    }

    /** Draws a window at the frame time a device's drawing pass gives it, so that animations show their current frame. */
    private static void drawNow(View window, Canvas canvas) {
        // mAttachInfo is a private View field that is null while the view is not attached, and the
        // drawing time is then left unchanged.
        Object attachInfo = ReflectionHelpers.getField(window, "mAttachInfo");
        if (attachInfo != null) {
            ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
        }
        window.draw(canvas);
    }

    private static void print(View view, String indent) {
        // A hidden view is named only when its id is above 0x7f000000, the ids name() can turn
        // into entry names, and its children are never printed.
        if (view.getVisibility() != View.VISIBLE) {
            if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
                System.out.println(indent + "(" + (view.getVisibility() == View.GONE ? "gone" : "invisible") + ") " + name(view));
            }
            return;
        }
        // Because && binds tighter than ||, any GridLayout or a horizontal LinearLayout whose
        // children pass allText prints as one line, such as "row: [7] [8] _ (picture)": buttons in
        // brackets, empty text as _, and disabled cells followed by (off).
        if ((view instanceof android.widget.GridLayout || view instanceof android.widget.LinearLayout
                && ((android.widget.LinearLayout) view).getOrientation() == android.widget.LinearLayout.HORIZONTAL)
                && allText((ViewGroup) view)) {
            StringBuilder row = new StringBuilder(indent + "row:");
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (!(((ViewGroup) view).getChildAt(i) instanceof TextView)) {
                    row.append(((android.widget.ImageView) ((ViewGroup) view).getChildAt(i)).getDrawable() != null ? " (picture)" : "");
                    continue;
                }
                TextView cell = (TextView) ((ViewGroup) view).getChildAt(i);
                row.append(cell instanceof Button ? " [" : " ").append(cell.getText().length() == 0 ? "_" : cell.getText()).append(cell instanceof Button ? "]" : "")
                        .append(cell.isEnabled() ? "" : "(off)");
            }
            System.out.println(row);
            return;
        }
        if (view instanceof TextView) {
            String kind = view instanceof Button ? "button" : "text";
            System.out.println(indent + kind + " " + name(view) + " \"" + ((TextView) view).getText() + "\""
                    + (view.isEnabled() ? "" : " (disabled)"));
        } else if (view instanceof ProgressBar) {
            ProgressBar bar = (ProgressBar) view;
            System.out.println(indent + "slider " + name(view) + " " + bar.getProgress() + " of " + bar.getMax());
        } else if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            StringBuilder items = new StringBuilder();
            for (int i = 0; i < list.getCount(); i++) {
                // Each item's view is built from the adapter, so items off the screen are listed
                // too; items that are not TextViews add no text but still count.
                View item = list.getAdapter().getView(i, null, list);
                items.append(item instanceof TextView ? " | " + ((TextView) item).getText() : "");
            }
            System.out.println(indent + "list " + name(view) + " with " + list.getCount() + " items" + items);
        } else if (view.getId() != View.NO_ID && view.getId() > 0x7f000000 && !(view instanceof ViewGroup)) {
            System.out.println(indent + "view " + name(view));
        }
        // A list's children are not walked, since its items were printed above. Every level shares
        // the same indent, so the output is flat.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }

    /**
     * True when the group has at least one child and every child is visible and is a TextView, an
     * ImageView without an id, or the view with id mark.
     */
    private static boolean allText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (!(child instanceof TextView || child instanceof android.widget.ImageView && child.getId() == View.NO_ID
                    || child.getId() == R.id.mark) || child.getVisibility() != View.VISIBLE) return false;
        }
        return group.getChildCount() > 0;
    }

    private static String name(View view) {
        return view.getId() > 0x7f000000 ? "[" + view.getResources().getResourceEntryName(view.getId()) + "]" : "";
    }

    private static void copy(Path from, Path to) throws IOException {
        if (!Files.isDirectory(from)) return;
        try (Stream<Path> files = Files.walk(from)) {
            // Natural order puts each directory before the paths inside it, so its directories
            // exist before its files are copied.
            for (Path file : (Iterable<Path>) files.sorted(Comparator.naturalOrder())::iterator) {
                // The relative path is resolved as a string, so the two paths may come from
                // different file systems; the source root maps to the target root. Files that
                // exist only in the target are left in place.
                Path target = to.resolve(from.relativize(file).toString());
                if (Files.isDirectory(file)) Files.createDirectories(target);
                else Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
