/*
 * Edit field that keeps the cursor at the end of its text and ignores a touch that lands within
 * 500 milliseconds of the previous one.
 */
package com.alrara.system.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class MyEditText extends AppCompatEditText {
    public long lastClickTime = 0L;

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        CharSequence text = getText();
        //保证在selection的时候光标始终在text的最后
        setSelection(text.length());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long currentTimeMillis = System.currentTimeMillis();
            // The time is recorded on every down, swallowed or not, e.g. for downs at 0, 300 and
            // 900 ms, the second is ignored and the third, 600 ms after it, passes.
            long elapsed = currentTimeMillis - lastClickTime;
            this.lastClickTime = currentTimeMillis;
            if (elapsed < 500L) {
                return true;
            }
        }

        return super.onTouchEvent(event);
    }
}
