/*
 * Throttled tap handler that hides the fragment's notificationContainer and sets showNotice to
 * false.
 */
package app.ui.listener;

import app.idcard.ThrottledClickListener;

import android.view.View;

import com.alrara.system.ui.fragment.HomeNewFragment;

public class HomeNewHideListener extends ThrottledClickListener {
    public final HomeNewFragment fragment;

    public HomeNewHideListener(HomeNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValidClick(View v) {
        // Acts only while the container is visible, so once it is hidden, further taps change
        // nothing.
        if (fragment.notificationContainer.getVisibility() == View.VISIBLE) {
            fragment.notificationContainer.setVisibility(View.GONE);
            fragment.showNotice = false;
        }
    }

    @Override
    public void onTooFrequent() {
    }
}
