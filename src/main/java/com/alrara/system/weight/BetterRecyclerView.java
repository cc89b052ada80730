/*
 * Decides whether this RecyclerView should take over a touch gesture from its children, so that a
 * swipe mostly across the list's scroll axis stays with the child. It tracks one active pointer
 * and the point where that pointer went down. On each move it compares the distance from that
 * point with a slop that setScrollingTouchSlop keeps in line with the value RecyclerView itself
 * uses. Once RecyclerView is already dragging, every decision goes back to the superclass.
 */
package com.alrara.system.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewConfigurationCompat;
import androidx.recyclerview.widget.RecyclerView;

public class BetterRecyclerView extends RecyclerView {
    /**
     * Id of the pointer whose movement is measured; each down or pointer-down replaces it, so the
     * newest finger is the one tracked.
     */
    public int activePointerId = MotionEvent.INVALID_POINTER_ID;
    public int lastX;
    public int lastY;
    /**
     * Distance in pixels a finger must travel from the down point before a move counts as a
     * scroll.
     */
    public int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

    public BetterRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final int actionMasked = MotionEventCompat.getActionMasked(event);
        final int actionIndex = MotionEventCompat.getActionIndex(event);

        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = MotionEventCompat.getPointerId(event, 0);
                // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative
                // coordinates, e.g. 10.6 becomes 11. The break still reaches the superclass call
                // at the end, so RecyclerView records its own start point too.
                lastX = (int) (event.getX() + 0.5f);
                lastY = (int) (event.getY() + 0.5f);
                break;

            case MotionEventCompat.ACTION_POINTER_DOWN:
                activePointerId = MotionEventCompat.getPointerId(event, actionIndex);
                lastX = (int) (MotionEventCompat.getX(event, actionIndex) + 0.5f);
                lastY = (int) (MotionEventCompat.getY(event, actionIndex) + 0.5f);
                break;
            case MotionEvent.ACTION_MOVE:
                final int index = MotionEventCompat.findPointerIndex(event, activePointerId);
                // The tracked pointer is not in this event, so the gesture is left to the
                // children.
                if (index < 0) {
                    return false;
                }

                final int x = (int) (MotionEventCompat.getX(event, index) + 0.5f);
                final int y = (int) (MotionEventCompat.getY(event, index) + 0.5f);

                if (getScrollState() != RecyclerView.SCROLL_STATE_DRAGGING) {

                    final int dx = x - lastX;
                    final int dy = y - lastY;

                    // 判断是否可以在水平方向上滑动
                    boolean canScrollHorizontally = getLayoutManager().canScrollHorizontally();
                    // 判断是否可以在垂直方向上滑动
                    boolean canScrollVertically = getLayoutManager().canScrollVertically();

                    // Example with touchSlop 8 on a vertical-only list: dx 20 and dy 5 give false
                    // here because horizontal scrolling is off, and false on the next line because
                    // 5 is not above 8, so the swipe stays with the child. A list that scrolls
                    // both ways accepts movement past the slop on either axis.
                    final boolean canScrollHorizontal = canScrollHorizontally && Math.abs(dx) > touchSlop && (Math.abs(dx) >= Math.abs(dy) || canScrollVertically);
                    final boolean canScrollVerticall = canScrollVertically && Math.abs(dy) > touchSlop && (Math.abs(dy) >= Math.abs(dx) || canScrollHorizontally);

                    // Even when the axis test passes, the superclass must also agree to intercept.
                    return (canScrollHorizontal || canScrollVerticall) && super.onInterceptTouchEvent(event);
                } else {
                    return super.onInterceptTouchEvent(event);
                }

            default:
                break;
        }

        return super.onInterceptTouchEvent(event);
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        super.setScrollingTouchSlop(slopConstant);
        final ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());

        // Constants other than the two handled leave touchSlop as it was.
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                touchSlop = viewConfiguration.getScaledTouchSlop();
                break;
            case TOUCH_SLOP_PAGING:
                touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(viewConfiguration);
                break;

        }
    }
}
