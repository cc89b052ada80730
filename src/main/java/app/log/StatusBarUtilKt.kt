/*
 * Status bar helpers for the screens. setDarkStatusIcon switches the icons to dark.
 * setStatusBarColor paints the bar. setTranslucentForImageView lets the content run under the bar:
 * it reuses setStatusBarColor with a black tint, then pushes one view down by the bar's height.
 */
package app.log

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Status bar helpers used by the screens, callable both statically and through [INSTANCE]:
 * dark (light-mode) icons, the bar colour, and a see-through bar over an image header.
 */
object StatusBarUtilKt {

    /** Dark status bar icons, for light backgrounds. */
    @JvmStatic
    fun setDarkStatusIcon(activity: Activity) {
        val window = activity.window
        // A light bar appearance draws the icons dark, for light backgrounds.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
    }

    /** Paints the status bar with [color]. */
    @JvmStatic
    fun setStatusBarColor(activity: Activity, color: Int) {
        val window = activity.window
        // statusBarColor only takes effect when the translucent-status flag is cleared and the
        // window draws the system bar backgrounds, so both flags are set first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
    }

    /**
     * Lets the content run under the status bar, which becomes black at [alpha] (0 = fully
     * transparent), and moves [needOffsetView] down by the bar's height so that it stays visible.
     */
    @JvmStatic
    fun setTranslucentForImageView(activity: Activity, alpha: Int, needOffsetView: View?) {
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        // alpha is the ARGB alpha from 0 to 255: 0 leaves the bar fully clear over the image, and
        // 255 makes it solid black.
        setStatusBarColor(activity, Color.argb(alpha, 0, 0, 0))
        if (needOffsetView == null) {
            return
        }
        val params = needOffsetView.layoutParams
        // A view with margin params is shifted by its top margin; any other view, including one
        // without layout params yet, gets extra top padding instead. The height is added to the
        // current value, so each call shifts the view again.
        if (params is ViewGroup.MarginLayoutParams) {
            params.topMargin += statusBarHeight(activity)
            needOffsetView.layoutParams = params
        } else {
            needOffsetView.setPadding(needOffsetView.paddingLeft,
                needOffsetView.paddingTop + statusBarHeight(activity),
                needOffsetView.paddingRight, needOffsetView.paddingBottom)
        }
    }

    /**
     * Reads the platform's status_bar_height dimension; if that resource is missing the id is 0
     * and the height is 0, so the view is not moved.
     */
    private fun statusBarHeight(activity: Activity): Int {
        val res = activity.resources
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }
}
