/*
 * A RelativeLayout that measures its children against a square whose side is its own measured
 * width, so its height always equals its width.
 */
package com.alrara.system.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout{

	public SquareRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		// getDefaultSize(0, spec) gives the spec size for EXACTLY or AT_MOST and 0 for
		// UNSPECIFIED. For example, a width of exactly 300 and a height of 500 end up as 300x300.
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		heightMeasureSpec = widthMeasureSpec;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
}
