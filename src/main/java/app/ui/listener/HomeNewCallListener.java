/*
 * Throttled tap handler that calls the number in the fragment's phoneText. When CALL_PHONE
 * permission is not granted, it asks for the permission through the fragment instead.
 */
package app.ui.listener;

import app.idcard.ThrottledClickListener;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alrara.system.ui.fragment.HomeNewFragment;

public class HomeNewCallListener extends ThrottledClickListener {
    public final HomeNewFragment fragment;

    public HomeNewCallListener(HomeNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValidClick(View v) {
        // Returns at once when the fragment has no activity, because the call and the permission
        // request both need the fragment attached.
        if (fragment.getActivity() == null) {
            return;
        }
        // Permission is checked on every tap, so once it is granted, the next tap places the call.
        if (ContextCompat.checkSelfPermission(fragment.phoneText.getContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            fragment.callPhone(fragment.phoneText.getText().toString());
        } else {
            // This tap does not call. The grant result reaches the fragment with request code
            // 1011.
            fragment.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1011);
        }
    }

    @Override
    public void onTooFrequent() {
    }
}
