// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView 4.1.x), which no registry
// here serves. Written from the app's callers; only what they use.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * A year-and-month picker: a dialog with one NumberPicker per wheel that type turns on
 * (only year and month are offered). On confirm the listener gets the first day of the chosen
 * month at midnight; cancel just closes. The dialog is made on the first show() and reused, so
 * the last choice stays selected.
 */
public class TimePickerView {
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final Context context;
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private AlertDialog dialog;
    private NumberPicker yearPicker;
    private NumberPicker monthPicker;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type) {
        this.context = context;
        this.listener = listener;
        this.type = type;
    }

    public void show() {
        if (dialog == null) {
            dialog = createDialog();
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private AlertDialog createDialog() {
        Calendar now = Calendar.getInstance();
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);

        yearPicker = new NumberPicker(context);
        yearPicker.setMinValue(START_YEAR);
        yearPicker.setMaxValue(END_YEAR);
        yearPicker.setValue(now.get(Calendar.YEAR));
        yearPicker.setFormatter(value -> value + "年");
        yearPicker.setWrapSelectorWheel(false);

        monthPicker = new NumberPicker(context);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setValue(now.get(Calendar.MONTH) + 1);
        monthPicker.setFormatter(value -> value + "月");

        // Entries of type after index 1 are never read, so a day, hour, minute or second wheel
        // turned on there is not shown, unlike the library, which builds a wheel for each.
        if (type == null || type.length < 1 || type[0]) {
            wheels.addView(yearPicker);
        }
        if (type == null || type.length < 2 || type[1]) {
            wheels.addView(monthPicker);
        }

        return new AlertDialog.Builder(context)
                .setView(wheels)
                .setPositiveButton("确定", (d, which) -> onConfirm())
                .setNegativeButton("取消", null)
                .create();
    }

    private void onConfirm() {
        Calendar chosen = Calendar.getInstance();
        chosen.clear();
        chosen.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        if (listener != null) {
            listener.onTimeSelect(chosen.getTime(), null);
        }
    }
}
