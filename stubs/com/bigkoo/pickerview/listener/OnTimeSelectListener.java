// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView 4.1.x), which no registry
// here serves. Written from the app's callers; only what they use.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Told the chosen date when the user confirms the time picker.
 */
public interface OnTimeSelectListener {
    /** @param v the view the picker was shown for; always null here, as callers use show(). */
    void onTimeSelect(Date date, View v);
}
