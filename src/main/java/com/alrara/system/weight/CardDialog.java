/*
 * Shows the card-type sheet in a BottomSheetDialog and shapes it once it starts. The sheet
 * container is stretched to full height, and after layout the sheet's BottomSheetBehavior is
 * looked up and given a callback and a peek height of 23% of the screen. The callback turns any
 * drag back into the collapsed state, so the sheet stays at its peek height. Each row uses a
 * throttled listener, so over-frequent taps do nothing.
 */
package com.alrara.system.weight;

import app.rx.RxBus;
import app.idcard.ThrottledClickListener;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.alrara.baselibs.utils.BaseBottomDialogFragment;
import com.alrara.system.R;

/**
 * A bottom sheet listing two card types. Tapping one dismisses the sheet and sends that row's
 * displayed text on RxBus.bus.
 */
public class CardDialog extends BaseBottomDialogFragment {
    /**
     * Null until the runnable posted in onStart runs; the callback below reads it, which works
     * because the callback is registered in that same runnable after the assignment.
     */
    public BottomSheetBehavior<View> bottomSheetBehavior;

    public BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // Snapping to collapsed as soon as a drag starts keeps the user from pulling the sheet
            // up or down.
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Without a context the base dialog is used, so the bottom-sheet style applies only while
        // attached.
        return getContext() == null ? super.onCreateDialog(savedInstanceState) :
                new BottomSheetDialog(getContext(), R.style.LoginBottomSheetStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_card, container, false);
        TextView idCardView = view.findViewById(R.id.tv_id_card);
        TextView passportView = view.findViewById(R.id.tv_passport);
        TextView cancelView = view.findViewById(R.id.tv_cancel);
        idCardView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onValidClick(View v) {
                dismiss();
                // The dialog is dismissed first, and the text is read at tap time, so the value
                // sent is whatever that view shows at that moment.
                RxBus.bus.onNext(idCardView.getText().toString());
            }

            @Override
            public void onTooFrequent() {

            }
        });
        passportView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onValidClick(View v) {
                dismiss();
                RxBus.bus.onNext(passportView.getText().toString());
            }

            @Override
            public void onTooFrequent() {

            }
        });
        cancelView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onValidClick(View v) {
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
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // bottom sheet inner layout
            View design_bottom_sheet = dialog.findViewById(R.id.design_bottom_sheet);
            // The dialog exists here because onCreateDialog has run; MATCH_PARENT on the
            // design_bottom_sheet container lets the sheet reach the full screen height.
            ViewGroup.LayoutParams layoutParams = design_bottom_sheet.getLayoutParams();
            layoutParams.height = height;
        }

        final View view = getView();
        // Posting defers the lookup until the view sits inside the sheet's CoordinatorLayout; the
        // parent's layout params must be CoordinatorLayout params carrying a BottomSheetBehavior,
        // or the casts throw.
        view.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) view.getParent();
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
                CoordinatorLayout.Behavior behavior = params.getBehavior();
                bottomSheetBehavior = (BottomSheetBehavior) behavior;
                bottomSheetBehavior.setBottomSheetCallback(bottomSheetCallback);
                getActivity().getWindowManager().getDefaultDisplay();
                // E.g. a 2000-pixel screen gives a peek height of 460 pixels; the cast truncates
                // any fraction.
                int peekHeight = (int) ((getScreenHeight(getContext())) * 0.23);
                bottomSheetBehavior.setPeekHeight(peekHeight);
                parent.setBackgroundColor(Color.TRANSPARENT);

            }
        });


    }

}
