/*
 * Switches the status bar through the AndroidX WindowInsetsControllerCompat and WindowCompat. One
 * method sets the icon colour. The other lets the layout draw under the bar and can hide the bar.
 */
package app.idcard;

import android.app.Activity;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Status bar switches used by the home tabs and the full-screen pages.
 */
public class StatusBarUtils {

    /**
     * Light status bar mode: with {@code darkIcons} true the icons are drawn dark (for a light
     * background behind the bar), with false they are drawn light.
     */
    public static void setStatusBarMode(boolean darkIcons, Activity activity) {
        Window window = activity.getWindow();
        // setAppearanceLightStatusBars(true) means a light bar appearance, which draws the icons
        // dark.
        new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(darkIcons);
    }

    /**
     * Lets the layout run under the status bar (the page's own background shows through it); with
     * {@code hideStatusBar} true the status bar is hidden as well.
     */
    public static void setFullScreen(boolean hideStatusBar, Activity activity) {
        Window window = activity.getWindow();
        // Once the decor no longer fits the system windows, the content starts at the top of the
        // screen, so the page must leave room for the bar itself.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        if (hideStatusBar) {
            // Hides only the status bar; the navigation bar is left as it is.
            new WindowInsetsControllerCompat(window, window.getDecorView()).hide(WindowInsetsCompat.Type.statusBars());
        }
    }
}
