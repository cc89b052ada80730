/*
 * Static process state: application must be set before a ServiceFactory is built, and debugEnabled
 * switches on debug logging.
 */
package app.global;

import android.app.Application;

public final class AppGlobals {
    public static Application application;
    public static boolean debugEnabled;
}
