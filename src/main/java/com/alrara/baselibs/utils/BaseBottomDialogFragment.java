/*
 * Base for the bottom-sheet dialogs; it derives a collapsed peek height from the display height of
 * the given context.
 */
package com.alrara.baselibs.utils;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Base of the bottom-sheet dialogs (card type, share, record type): sizes for their peek height.
 */
public abstract class BaseBottomDialogFragment extends BottomSheetDialogFragment {

    /** Height of the screen in pixels. */
    public int getScreenHeight(Context context) {
        // The height of the current display in pixels, taken from the context's resources.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Collapsed height of the sheet: three quarters of the screen. */
    public int getPeekHeight(Context context) {
        // Multiplies before dividing, which keeps integer precision: 1920 px gives 1440, and 2341
        // gives 1755 (7023 / 4 truncated).
        return getScreenHeight(context) * 3 / 4;
    }
}
