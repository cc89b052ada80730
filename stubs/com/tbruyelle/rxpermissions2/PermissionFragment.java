// Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions 0.10.x, JitPack), which no
// registry here serves. Own helper of the stand-in, not part of the library's API.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * A view-less fragment that sends permission requests to Android and hands each answer to the
 * callback waiting for it. Public with a no-argument constructor so the system can recreate it;
 * pending callbacks are not kept across recreation.
 */
public class PermissionFragment extends Fragment {
    /** Told whether every permission of one request was granted. */
    interface Callback {
        void onResult(boolean granted);
    }

    private final Map<Integer, Callback> pending = new HashMap<>();
    private int nextRequestCode = 1;

    void request(String[] permissions, Callback callback) {
        int requestCode = nextRequestCode++;
        pending.put(requestCode, callback);
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Callback callback = pending.remove(requestCode);
        if (callback == null) return;
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        callback.onResult(granted);
    }
}
