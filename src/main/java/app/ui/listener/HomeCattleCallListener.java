/*
 * Throttled tap handler that dials the number shown in the fragment's tvPhone. When CALL_PHONE
 * permission is missing, it asks for that permission instead.
 */
package app.ui.listener;

import app.idcard.ThrottledClickListener;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alrara.system.ui.fragment.HomeCattleFragment;

public class HomeCattleCallListener extends ThrottledClickListener {
    public final HomeCattleFragment fragment;

    public HomeCattleCallListener(HomeCattleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValidClick(View v) {
        // Stops when the fragment has no activity, because the permission request below needs one.
        if (fragment.getActivity() == null) return;
        if (ContextCompat.checkSelfPermission(fragment.tvPhone.getContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            fragment.dialPhone(fragment.tvPhone.getText().toString());
        } else {
            // The request goes through the activity, so its result, with code 1011, reaches the
            // activity's onRequestPermissionsResult. This tap does not dial.
            ActivityCompat.requestPermissions(fragment.getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 1011);
        }
    }

    @Override
    public void onTooFrequent() {
    }
}
