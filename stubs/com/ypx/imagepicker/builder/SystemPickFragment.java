// Stand-in for YImagePicker (com.ypx.yimagepicker:androidx 3.1.x), which no registry here serves.
// Written from the app's callers (PersonSetting, Authentication, DeclarationForm and the pick
// listeners); only what they use. Picking goes through the system picker.
// Own helper of the stand-in, not part of the library's API.
package com.ypx.imagepicker.builder;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.HashMap;
import java.util.Map;

/**
 * A view-less fragment that starts the system picker and hands the returned Intent to the
 * callback waiting for it (only on RESULT_OK). Public with a no-argument constructor so the system
 * can recreate it; pending callbacks are not kept across recreation.
 */
public class SystemPickFragment extends Fragment {
    private static final String TAG = "SystemPickFragment";

    /** Gets the picker's result data. */
    interface Callback {
        void onPicked(@Nullable Intent data);
    }

    private final Map<Integer, Callback> pending = new HashMap<>();
    private int nextRequestCode = 1;

    /** Adds the fragment to activity if needed and starts intent from it. */
    static void start(FragmentActivity activity, Intent intent, Callback callback) {
        FragmentManager manager = activity.getSupportFragmentManager();
        SystemPickFragment fragment = (SystemPickFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new SystemPickFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        int requestCode = fragment.nextRequestCode++;
        fragment.pending.put(requestCode, callback);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        Callback callback = pending.remove(requestCode);
        if (callback != null && resultCode == Activity.RESULT_OK) {
            callback.onPicked(data);
        }
    }
}
