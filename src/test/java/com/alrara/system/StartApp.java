package com.alrara.system;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alrara.system.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * The start command: runs the app (App, then SplashActivity) under Robolectric against the
 * replacement backend, follows to each screen the app opens and prints what it shows. Commands read
 * from standard input drive it as a user would: {@code type <view id> <text>}, {@code tap <view id
 * or shown text>}, {@code scroll <list id> <position>}, {@code wait [ms]}, {@code back}, {@code show},
 * {@code quit}. The backend's log prints the SMS codes it sends.
 */
public class StartApp extends AppTest {
    private final Deque<Activity> screens = new ArrayDeque<>();
    private int toastsShown = ShadowToast.shownToastCount();

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        System.out.println("backend at " + backend.baseUrl());
        screens.push(launch(SplashActivity.class));
        settle(1100);
        show();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+", 3);
            if (words[0].isEmpty() || words[0].startsWith("#")) {
                continue;
            }
            System.out.println("> " + line.trim());
            try {
                switch (words[0]) {
                    case "type": type(current(), id(words[1]), words.length > 2 ? words[2] : ""); break;
                    case "tap": tap(find(line.trim().substring(4).trim())); break;
                    case "scroll": ((RecyclerView) current().findViewById(id(words[1]))).scrollToPosition(Integer.parseInt(words[2])); break;
                    case "back": current().onBackPressed(); break;
                    case "wait": break;
                    case "show": break;
                    case "quit": return;
                    default: System.out.println("unknown command"); continue;
                }
                settle(words[0].equals("wait") && words.length > 1 ? Long.parseLong(words[1]) : 1500);
            } catch (RuntimeException | AssertionError e) {
                System.out.println("! " + e);
            }
            show();
        }
    }

    private Activity current() {
        return screens.peek();
    }

    /** Lets the app run (and the server answer) for a while, following the screens it opens and closes. */
    private void settle(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            Intent next = null;
            for (Activity screen : screens) {
                next = shadowOf(screen).getNextStartedActivity();
                if (next != null) {
                    break;
                }
            }
            if (next != null && next.getComponent() == null) {
                System.out.println("(the app asks Android: " + next.getAction() + ")");
            } else if (next != null) {
                screens.push(Robolectric.buildActivity(activityClass(next), next).setup().get());
            }
            while (screens.size() > 1 && current().isFinishing()) {
                screens.pop();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int id(String name) {
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.alrara.system");
        if (id == 0) {
            throw new IllegalArgumentException("no view id " + name);
        }
        return id;
    }

    /** A view by its id name, else the clickable view that shows the given text. */
    private View find(String what) {
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(what, "id", "com.alrara.system");
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : current().getWindow().getDecorView();
        View view = id == 0 ? null : root.findViewById(id);
        if (view == null) {
            view = findText(root, what);
        }
        if (view == null) {
            throw new IllegalArgumentException("nothing shown as " + what);
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    private void show() {
        System.out.println("== " + current().getClass().getSimpleName() + " ==");
        if (ShadowToast.shownToastCount() > toastsShown) {
            toastsShown = ShadowToast.shownToastCount();
            System.out.println("toast: " + lastToast());
        }
        System.out.println(String.join(" | ", visibleTexts(current())));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            List<String> texts = new ArrayList<>();
            collectTexts(dialog.getWindow().getDecorView(), texts);
            System.out.println("dialog: " + String.join(" | ", texts));
        }
    }
}
