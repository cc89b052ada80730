/*
 * A DialogFragment whose view is inflated from dialog_sc. Its two text buttons use
 * ThrottledClickListener, and onStart reshapes the dialog window each time the fragment starts.
 * Taps that the listener reports as too frequent fall into empty onTooFrequent bodies, so they do
 * nothing. The window work in onStart needs getDialog() to return a dialog, which holds when the
 * fragment is shown as a dialog.
 */
package com.alrara.system.weight;

import app.idcard.ThrottledClickListener;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alrara.system.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks the user to confirm cancelling a lock-up. Confirm posts "sc_confirm_cancel" on EventBus
 * (ScDetailActivity waits for it and cancels on the server); cancel only closes the dialog.
 */
public class ScDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_sc, container, false);
        TextView tvConfirm = view.findViewById(R.id.tv_sc_dialog_confirm);
        tvConfirm.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onValidClick(View view) {
                // The event is posted before dismiss, so it goes out while this fragment is still
                // attached.
                EventBus.getDefault().post("sc_confirm_cancel");
                dismiss();
            }

            @Override
            public void onTooFrequent() {

            }
        });
        TextView tvCancel = view.findViewById(R.id.tv_sc_dialog_cancel);
        tvCancel.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onValidClick(View view) {
                dismiss();
            }

            @Override
            public void onTooFrequent() {

            }
        });
        return view;
    }

    @Override
    public void onStart() {
        // The width is written back through setAttributes so the window spans the full screen
        // width instead of the default dialog width.
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(layoutParams);
        // A transparent decor background lets the layout's own background show without the window
        // frame.
        getDialog().getWindow().getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));
        super.onStart();
    }
}
