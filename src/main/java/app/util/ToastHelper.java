/*
 * Shows a short toast for the given text; the screens show their messages through this one method.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

/**
 * The app's one toast helper: every screen shows its short messages through {@link #show}.
 */
public final class ToastHelper {

    private ToastHelper() {
    }

    /** Shows {@code message} as a short toast. */
    public static void show(Context context, CharSequence message) {
        // Toast.makeText needs a thread with a Looper, so this is called from the main thread.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
