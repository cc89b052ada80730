/*
 * Reports itself as always focused; a TextView runs marquee scrolling only while focused or
 * selected, so this lets the marquee run without real focus.
 */
package com.alrara.system.weight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeTextView extends AppCompatTextView {
    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
