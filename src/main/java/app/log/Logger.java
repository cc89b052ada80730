/*
 * Shared logger that writes under the tag KotlinMVP only while enabled is true. enabled copies
 * AppGlobals.debugEnabled once, at class load, so later changes to debugEnabled do not reach it.
 */
package app.log;

import android.util.Log;

import app.global.AppGlobals;

public final class Logger {
    public static final Logger INSTANCE = new Logger();

    public static boolean enabled = AppGlobals.debugEnabled;

    public final void logMessage(String content) {
        this.log("KotlinMVP", content);
    }

    public final void logError(String content) {
        if (enabled) {
            Log.e("KotlinMVP", content);
        }
    }

    public final void log(String tag, String content) {
        if (enabled) {
            Log.d(tag, content);
        }
    }
}
