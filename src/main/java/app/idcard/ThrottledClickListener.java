/*
 * Passes a click to onValidClick only if more than minIntervalMillis have passed since the last
 * accepted click; every other click goes to onTooFrequent.
 */
package app.idcard;

import android.view.View;

public abstract class ThrottledClickListener implements View.OnClickListener {
    public long minIntervalMillis = 1000; // 最小点击间隔时间，单位：毫秒
    public long lastClickTime = 0; // 上次点击时间

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // The test is strictly greater than. After a click accepted at 5000, a tap at 6000 is
        // rejected and one at 6001 passes. Rejected taps do not move lastClickTime.
        if (currentTime - lastClickTime > minIntervalMillis) {
            onValidClick(v);
            lastClickTime = currentTime;
        } else {
            onTooFrequent();
        }
    }

    /**
     * 真正的点击事件处理方法
     */
    public abstract void onValidClick(View v);

    /**
     * 点击过于频繁时的处理方法
     */
    public abstract void onTooFrequent();
}
