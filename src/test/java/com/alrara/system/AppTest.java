/*
 * A base class for Robolectric screen tests. The first @BeforeClass in the JVM starts one Backend
 * and sets its base URL as the system property app.base.url; later classes reuse it through the
 * static field. Every launch is recorded so the @After hook can tear the screens down in reverse
 * order. The helpers drive the main looper by hand: each action idles it, and waitUntil alternates
 * idling with real sleeps while replies come back. Click throttles read the real clock, which
 * looper idling does not move, so repeated taps sleep in real time.
 */
package com.alrara.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.idcard.SharedPrefs;
import com.chad.library.adapter.base.BaseQuickAdapter;
import backend.Backend;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/**
 * Base of the screen tests: starts the replacement backend once and points the app's base URL at it,
 * and offers the small steps a user takes (launch, type, tap, wait for the server's answer).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static Backend backend;
    /**
     * Controllers in launch order; the list is static, so it is cleared after every test.
     */
    private static final List<ActivityController<?>> launched = new ArrayList<>();

    @BeforeClass
    public static void startBackend() {
        if (backend == null) {
            backend = Backend.start();
            System.setProperty("app.base.url", backend.baseUrl());
        }
    }

    /** Ends the screens a test opened, so none stays subscribed to the app's event bus. */
    @After
    public void closeScreens() {
        // Newest first, so screens started on top are destroyed before the screens beneath them. A
        // screen that has already finished throws, and it is skipped.
        for (int i = launched.size() - 1; i >= 0; i--) {
            try {
                launched.get(i).pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // the screen finished or was destroyed by the app already
            }
        }
        launched.clear();
    }

    /** Stores what a logged-in user has in prefs, as the login screens leave it. */
    protected static void loggedInAs(int userId) {
        SharedPrefs prefs = SharedPrefs.getInstance(RuntimeEnvironment.getApplication());
        prefs.put("user_id", userId);
        prefs.put("relogin", true);
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() runs create, start, post-create, resume and visible. The idle afterwards runs
        // work those steps posted, so the returned activity has settled.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        launched.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Launches the activity that the given one started last, with the intent it used. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent from the queue, so following the same start
        // twice fails. A mismatch reports the intent that was actually found.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " to be started, got " + next);
        }
        return launch(expected, next);
    }

    /** The intent of the screen the given one started last, which must be of this type. */
    protected static Intent started(Activity from, Class<?> screen) {
        // Unlike follow, this checks and returns the intent without launching it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(screen.getSimpleName() + " not started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        // Idling lets work posted by text change handling run before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void tap(View view) {
        // lets delayed work run before the tap (the app's click listeners throttle on the real clock)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // performClick calls the listener directly, and the idle after it runs anything the click
        // posted.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view a finger on this one taps: itself, or the nearest parent that takes clicks. */
    protected static View clickable(View view) {
        // Climbs until it reaches a clickable view or the top, where the parent is no longer a
        // View; if nothing is clickable, the top view is returned.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    protected static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Taps a button a second time: its click throttle reads the real clock, so a real second passes first. */
    protected static void tapAgain(View button) {
        try {
            // Sleeps 1001 ms of real time, just over one second, because the throttle's clock
            // ignores the looper's idleFor.
            Thread.sleep(1001);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        tap(button);
    }

    /** Opens a month row, turns the picker's wheels to the month ("yyyy-MM") and confirms. */
    protected static void pickMonth(View dateRow, String month) {
        tap(dateRow);
        AlertDialog dialog = turnMonth(month);
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(dialog.isShowing());
    }

    /** Turns the wheels of the open month picker to the month ("yyyy-MM"). */
    protected static AlertDialog turnMonth(String month) {
        // Takes the latest AlertDialog Robolectric recorded. The wheels are found depth first, so
        // the first is set to the year and the second to the month number; for example, an MM part
        // of 03 sets the second wheel to 3.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue("no month picker open", dialog != null && dialog.isShowing());
        List<NumberPicker> wheels = new ArrayList<>();
        collectWheels(dialog.getWindow().getDecorView(), wheels);
        YearMonth ym = YearMonth.parse(month);
        wheels.get(0).setValue(ym.getYear());
        wheels.get(1).setValue(ym.getMonthValue());
        return dialog;
    }

    private static void collectWheels(View view, List<NumberPicker> out) {
        // Searches depth first in child order; a matched picker's own children are not searched.
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectWheels(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Sends the form the app would send for this path, as another client of the backend would. */
    protected static void post(String path, Object... pairs) {
        // Pairs alternate name and value: the name goes in as given, the value through
        // String.valueOf and URL encoding. Example: post(p, "a", 1, "b", "x y") sends a=1&b=x+y;
        // an odd count throws on the missing value.
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(pairs[i]).append('=')
                    .append(URLEncoder.encode(String.valueOf(pairs[i + 1]), StandardCharsets.UTF_8));
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
            // setDoOutput makes the request a POST that carries the form body.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Anything but 200 fails the test. Closing the input stream ends the exchange, and I/O
            // errors become AssertionError.
            assertEquals(200, c.getResponseCode());
            c.getInputStream().close();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(Fragment fragment, int id) {
        // requireView throws when the fragment has no view yet.
        return text(fragment.requireView(), id);
    }

    protected static String text(View root, int id) {
        // Throws NullPointerException for a missing id and ClassCastException for a view that is
        // not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row at position of a list, scrolled into view. */
    protected static View row(RecyclerView list, int position) {
        // the list decides within 50 ms whether it fills the screen and may page
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        // The holder is null when the row was not laid out after the scroll, and the assertion
        // then fails with the position in its message.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    protected static List<?> rows(RecyclerView list) {
        // Returns the adapter's data, including rows never laid out; the cast fails for any other
        // adapter type.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** The texts of one view id over the rows the list shows. */
    protected static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        // Only child views are read, that is, the laid-out rows in child order; rows lacking the
        // id are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) {
                out.add(text.getText().toString());
            }
        }
        return out;
    }

    /** Scrolls to the list's last row, where it asks for the next page. */
    protected static void scrollToEnd(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The looper time before the scroll lets the list settle; on an empty adapter the position
        // is -1.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags the list down from its top, as a finger does, and lets go. */
    protected static void pullToRefresh(SwipeRefreshLayout layout) {
        // All events share the down time t. The moves run from y 20 to 600 in 20 px steps at the
        // horizontal centre, and the release comes 700 ms after the down.
        float x = layout.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 20; y <= 600; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, 600, 0));
        assertTrue("no pull on this list", layout.isRefreshing());
        // on a device the spinner's move into place ends in the refresh call; Robolectric does not
        // draw, so that animation never ends: make the call it would make
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the app's request for a file (the system picker it opened) with this file. */
    protected static void pick(Activity requester, Intent request, File file) {
        // Delivers RESULT_OK with the file's Uri as the reply to request, then idles so the
        // screen's result handling runs.
        shadowOf(requester).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the system picker that screen opened with a PNG the user chose; returns the file. */
    protected static File pickImage(Activity screen) throws IOException {
        // Consumes the next queued for-result start, which must be a GET_CONTENT picker, and
        // answers it with a 160×120 all-black RGB PNG written to a temp file.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        File file = File.createTempFile("picked", ".png");
        ImageIO.write(new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB), "png", file);
        pick(screen, request.intent, file);
        return file;
    }

    protected static String clipboard() {
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns null when the clipboard has no primary clip; otherwise it returns the first
        // item's text.
        return clip.hasPrimaryClip() ? clip.getPrimaryClip().getItemAt(0).getText().toString() : null;
    }

    /** The shown view under root whose text is the given one (trimmed), if any. */
    public static View findText(View view, String text) {
        // Only the view's text is trimmed, so the argument must already be trimmed.
        return findShown(view, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString().trim()));
    }

    /** The first shown view under view that matches; of a pager's pages only the current one counts. */
    public static View findShown(View view, Predicate<View> match) {
        // A view that is not VISIBLE hides its whole subtree. Otherwise the view is tested before
        // its children, depth first.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // Non-decor pager children are skipped unless their left edge, divided by page
                // width plus margin and rounded, gives the current item. Example: width 1080,
                // margin 0 and left 2160 give page 2, which is searched only when the pager shows
                // item 2.
                if (group instanceof ViewPager && !((ViewPager.LayoutParams) child.getLayoutParams()).isDecor
                        && Math.round(child.getLeft() / (float) (group.getWidth() + ((ViewPager) group).getPageMargin()))
                        != ((ViewPager) group).getCurrentItem()) {
                    continue;
                }
                View found = findShown(child, match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Idles the main looper until the condition holds, while the app's requests reach the server. */
    protected static void waitUntil(BooleanSupplier condition) {
        // the clock the app sees stands still between looper steps, so count the real waits
        for (int i = 0; i < 750; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting");
    }

    protected static String lastToast() {
        // Returns null when no toast has been recorded.
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }

    protected static void waitForToast(String text) {
        // Matches only the latest toast's exact text; an earlier toast with this text no longer
        // counts once another one shows.
        waitUntil(() -> text.equals(lastToast()));
    }

    /** The texts and hints a user sees on the screen, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> out = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), out);
        return out;
    }

    /** The texts and hints shown under a view, in layout order (a pager's current page only). */
    public static void collectTexts(View view, List<String> out) {
        // The predicate always returns false, so findShown walks every shown view and the texts
        // are gathered on the way. An empty text with a hint is recorded as [hint], and one
        // without a hint is skipped.
        findShown(view, v -> {
            if (v instanceof TextView) {
                TextView text = (TextView) v;
                if (text.getText().length() > 0) {
                    out.add(text.getText().toString());
                } else if (text.getHint() != null) {
                    out.add("[" + text.getHint() + "]");
                }
            }
            return false;
        });
    }
}
