// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView 4.1.x), which no registry
// here serves. Written from the app's callers; only what they use.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

/**
 * The settings a TimePickerBuilder collects for its TimePickerView. Only context, listener and
 * type change behaviour; the rest are style values kept and not applied.
 */
public class PickerOptions {
    public static final int TYPE_PICKER_TIME = 2;

    public final int pickerType;
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    /** Which wheels to show: year, month, day, hours, minutes, seconds. */
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    public String textContentTitle = "";
    public boolean isDialog;
    public int textColorConfirm;
    public int textColorCancel;
    public int textColorTitle;
    public int bgColorTitle;
    public int dividerColor;
    public boolean isAlphaGradient;
    public float lineSpacingMultiplier = 1.6F;
    public int textSizeSubmitCancel = 17;
    public int textSizeTitle = 18;
    public int textSizeContent = 18;
    public int textColorCenter;
    public int textColorOut;
    public int itemsVisibleCount = 9;

    public PickerOptions(int pickerType) {
        this.pickerType = pickerType;
    }
}
