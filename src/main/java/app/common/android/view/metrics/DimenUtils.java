/*
 * Converts dp to pixels with the display density of the given context.
 */
package app.common.android.view.metrics;

import android.content.Context;

/**
 * Converts density-independent sizes to pixels.
 */
public final class DimenUtils {

    private DimenUtils() {
    }

    /** {@code dp} in pixels on this device, rounded. */
    public static int dp2px(Context context, float dp) {
        // With density 3.0, 16 dp gives 48 px; with 1.5, 1 dp gives 1.5, which rounds to 2.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
