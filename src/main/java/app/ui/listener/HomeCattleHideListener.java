/*
 * Throttled tap handler that hides the fragment's view_notify panel and sets its visibility flag
 * to false.
 */
package app.ui.listener;

import app.idcard.ThrottledClickListener;

import android.view.View;

import com.alrara.system.ui.fragment.HomeCattleFragment;

public class HomeCattleHideListener extends ThrottledClickListener {
    public final HomeCattleFragment fragment;

    public HomeCattleHideListener(HomeCattleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValidClick(View v) {
        // Acts only when the panel is visible, so once it is hidden, further taps change nothing.
        if (fragment.view_notify.getVisibility() == View.VISIBLE) {
            fragment.view_notify.setVisibility(View.GONE);
            fragment.visibility = false;
        }
    }

    @Override
    public void onTooFrequent() {
    }
}
