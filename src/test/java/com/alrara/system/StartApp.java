/*
 * Runs the app interactively: main runs the run test through JUnit, which starts SplashActivity
 * and reads one command per line from standard input. After each command, settle advances the main
 * looper in steps and opens each activity the app starts on a stack. Starts without a component
 * are kept as requests to Android, and finished screens are closed in device order with their
 * results handed back. show prints the top screen, any new toast and an open dialog. A failing
 * command prints its error and the loop continues.
 */
package com.alrara.system;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alrara.system.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The start command: runs the app (App, then SplashActivity) under Robolectric against the
 * replacement backend, follows to each screen the app opens and prints what it shows. Screens
 * pause, stop, resume and get their results as on a device. Commands read from standard input
 * drive it as a user would (see the README); the backend's log prints the SMS codes it sends.
 */
public class StartApp extends AppTest {
    /**
     * These are the extra keys of Android's permission request and answer: the asked names are
     * read from the request and both arrays are written into the answer.
     */
    private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";

    /** An open screen, and the request it answers when it was started for a result. */
    private static final class Screen {
        /**
         * When the screen finishes, its result goes to starter, but only if request is set.
         */
        final ActivityController<? extends Activity> controller;
        final Activity starter;
        Intent request;

        Screen(ActivityController<? extends Activity> controller, Activity starter, Intent request) {
            this.controller = controller;
            this.starter = starter;
            this.request = request;
        }
    }

    /**
     * The top of the stack is the front (push and peek), so current() is the top screen's
     * activity.
     */
    private final Deque<Screen> screens = new ArrayDeque<>();
    /**
     * Starts at the count shown before this run, so only toasts shown afterwards are printed.
     */
    private int toastsShown = ShadowToast.shownToastCount();
    /** What the app last asked Android for (a file or permissions), and who asked. */
    private Intent request;
    /**
     * Only one request is held, so a new request to Android replaces one still unanswered.
     */
    private Activity requester;

    public static void main(String[] args) {
        // The process exits with 0 only when the run test passed, after printing any failure
        // traces.
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        System.out.println("backend at " + backend.baseUrl());
        // MediaStore queries go to MineTest's fake provider.
        Robolectric.setupContentProvider(MineTest.MediaStoreFake.class, MediaStore.AUTHORITY);
        // The splash runs 1100 ms before the first screen is printed.
        screens.push(new Screen(Robolectric.buildActivity(SplashActivity.class).setup(), null, null));
        settle(1100);
        show();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            // Splits into at most three words (command, first argument, the rest whole), so "type
            // name some text" keeps the spaces in the text. rest is everything after the command,
            // for single names that may contain spaces.
            String[] words = line.trim().split("\\s+", 3);
            if (words[0].isEmpty() || words[0].startsWith("#")) {
                continue;
            }
            System.out.println("> " + line.trim());
            String rest = line.trim().substring(words[0].length()).trim();
            try {
                switch (words[0]) {
                    case "type": type(words[1], words.length > 2 ? words[2] : ""); break;
                    case "done": ((TextView) find(rest)).onEditorAction(EditorInfo.IME_ACTION_DONE); break;
                    case "tap": tap(clickable(find(rest))); break;
                    // scroll takes a one-word view name and a position.
                    case "scroll": ((RecyclerView) find(words[1])).scrollToPosition(Integer.parseInt(words[2])); break;
                    case "pull": pullToRefresh((SwipeRefreshLayout) find(rest)); break;
                    // Answers only a pending ACTION_GET_CONTENT request, giving the file to the
                    // screen that asked.
                    case "pick": pick(requester, answered(Intent.ACTION_GET_CONTENT), new File(rest)); break;
                    case "allow": case "deny": permissions(words[0].equals("allow")); break;
                    case "month": turnMonth(rest); break;
                    case "back": current().onBackPressed(); break;
                    case "wait": case "show": break;
                    case "quit": return;
                    // An unknown command skips settle and show.
                    default: System.out.println("unknown command"); continue;
                }
                // Every command lets the app run 1500 ms. "wait N" runs N instead: "wait 3000"
                // gives 30 steps.
                settle(words[0].equals("wait") && words.length > 1 ? Long.parseLong(words[1]) : 1500);
            } catch (RuntimeException | AssertionError e) {
                System.out.println("! " + e);
            }
            // closeFinished never removes the last screen, so the app has closed exactly when that
            // screen is finishing.
            if (current().isFinishing()) {
                System.out.println("(the app closed)");
                return;
            }
            show();
        }
    }

    private Activity current() {
        return screens.peek().controller.get();
    }

    /** Lets the app run (and the server answer) for a while, following the screens it opens and closes. */
    private void settle(long millis) throws InterruptedException {
        // Each step advances looper time by 100 ms and sleeps 100 ms of real time, so the
        // backend's replies can arrive between steps. settle(1500) takes 15 steps.
        for (long waited = 0; waited < millis; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            ShadowActivity.IntentForResult next;
            // Drains every start the top screen made. A screen opened here becomes current, so its
            // own starts are drained in the same loop.
            while ((next = shadowOf(current()).getNextStartedActivityForResult()) != null) {
                shadowOf(current()).getNextStartedActivity(); // the same start, from the other log
                // A start with no component is a request to Android, kept for pick, allow or deny
                // instead of being opened.
                if (next.intent.getComponent() == null) {
                    request = next.intent;
                    requester = current();
                    System.out.println("(the app asks Android: " + next.intent.getAction() + ")");
                } else {
                    open(next);
                }
            }
            closeFinished();
        }
    }

    /**
     * Opens a started screen on top: the one below pauses, and stops once the new one shows. A start
     * that forwards its result hands the request the screen below answers on to the new one.
     */
    @SuppressWarnings("unchecked")
    private void open(ShadowActivity.IntentForResult started) {
        // Follows a device's order: the screen below pauses, the new one is set up and resumed,
        // then the one below stops.
        Screen below = screens.peek();
        below.controller.pause();
        Class<? extends Activity> type;
        try {
            // The class is loaded by the component's name; a missing class becomes an
            // IllegalStateException.
            type = (Class<? extends Activity>) Class.forName(started.intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, started.intent).setup();
        below.controller.stop();
        // A forwarding start moves the below screen's starter and request to the new screen and
        // clears them below, so only the new screen delivers that result.
        if ((started.intent.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0) {
            screens.push(new Screen(controller, below.starter, below.request));
            below.request = null;
        } else {
            // requestCode is negative for a plain start, which then gets no request and delivers
            // no result.
            screens.push(new Screen(controller, below.controller.get(), started.requestCode >= 0 ? started.intent : null));
        }
    }

    /**
     * Ends the screens that finished (the last one stays on show): a top one pauses, hands its result
     * to the screen that started it for one, and the screen below resumes; then it is destroyed.
     */
    private void closeFinished() {
        // Walks a copy because screens are removed during the walk.
        for (Screen screen : new ArrayList<>(screens)) {
            Activity activity = screen.controller.get();
            // The last remaining screen is kept even when finishing, so current() always has a
            // screen.
            if (screens.size() == 1 || !activity.isFinishing()) {
                continue;
            }
            boolean onTop = screen == screens.peek();
            screens.remove(screen);
            if (onTop) {
                screen.controller.pause();
                // The screen below restarts, gets the result and only then resumes. A finished
                // screen that is not on top gets no lifecycle calls before being destroyed.
                screens.peek().controller.restart();
            }
            if (screen.request != null) {
                shadowOf(screen.starter).receiveResult(screen.request, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            }
            if (onTop) {
                screens.peek().controller.resume();
                screen.controller.stop();
            }
            screen.controller.destroy();
        }
    }

    /** Focuses the field (as a tap on it does, so the one that had focus loses it) and types into it. */
    private void type(String field, String text) {
        View view = find(field);
        // Focusing first makes the previously focused field lose focus before the text changes.
        view.requestFocus();
        ((EditText) view).setText(text);
    }

    /** Answers the app's pending permission request as the user does in Android's dialog. */
    private void permissions(boolean allow) {
        Intent asked = answered(PackageManager.ACTION_REQUEST_PERMISSIONS);
        String[] names = asked.getStringArrayExtra(PERMISSION_NAMES);
        // Gives one result per asked name, all granted or all denied.
        int[] results = new int[names.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            // Granting on the application makes later permission checks pass. A denial changes no
            // permission state.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        }
        shadowOf(requester).receiveResult(asked, Activity.RESULT_OK,
                new Intent().putExtra(PERMISSION_NAMES, names).putExtra(PERMISSION_RESULTS, results));
    }

    /** The app's pending request to Android with this action, now taken off. */
    private Intent answered(String action) {
        // Throws when nothing is pending or the pending action differs. Clearing it means each
        // request is answered once.
        if (request == null || !action.equals(request.getAction())) {
            throw new IllegalStateException("the app asks for no " + action);
        }
        Intent asked = request;
        request = null;
        return asked;
    }

    /**
     * The shown view that is named: by id, shown text, hint (with or without its brackets) or
     * content description, and "#n" after it for the n-th of several; in the open dialog if one
     * shows, else on the screen.
     */
    private View find(String what) {
        // A "#n" suffix picks the n-th match: "确定 #2" searches for "确定" and takes the second.
        Matcher nth = Pattern.compile("(.*\\S)\\s+#(\\d+)").matcher(what);
        int[] left = {nth.matches() ? Integer.parseInt(nth.group(2)) : 1};
        String named = nth.matches() ? nth.group(1) : what;
        // "[手机号]" is searched as "手机号", matching an id, text or hint.
        String name = named.startsWith("[") && named.endsWith("]") ? named.substring(1, named.length() - 1) : named;
        // getIdentifier gives 0 for an unknown name, and the id != 0 guard keeps such a name from
        // matching by id.
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.alrara.system");
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : current().getWindow().getDecorView();
        // The counter drops only on matches, so the predicate holds at the n-th matching view in
        // the order findShown visits them.
        View view = findShown(root, v -> (id != 0 && v.getId() == id
                || v instanceof TextView && (name.equals(((TextView) v).getText().toString().trim())
                        || ((TextView) v).getHint() != null && name.equals(((TextView) v).getHint().toString()))
                || v.getContentDescription() != null && name.contentEquals(v.getContentDescription())) && --left[0] == 0);
        if (view == null) {
            throw new IllegalArgumentException("nothing shown as " + what);
        }
        return view;
    }

    private void show() {
        System.out.println("== " + current().getClass().getSimpleName() + " ==");
        // Prints only the latest toast, once, even if several were shown since the last print.
        if (ShadowToast.shownToastCount() > toastsShown) {
            toastsShown = ShadowToast.shownToastCount();
            System.out.println("toast: " + lastToast());
        }
        System.out.println(String.join(" | ", visibleTexts(current())));
        // A showing dialog's texts are printed on their own line after the screen's.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            List<String> texts = new ArrayList<>();
            collectTexts(dialog.getWindow().getDecorView(), texts);
            System.out.println("dialog: " + String.join(" | ", texts));
        }
    }
}
