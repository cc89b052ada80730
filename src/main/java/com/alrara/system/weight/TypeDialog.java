/*
 * A bottom-sheet picker that shows the TypeBean list from the parcelable "list" argument in a
 * two-column grid. Tapping a TypeBean posts that object on the default EventBus and dismisses,
 * while cancel only dismisses. onCreateDialog supplies a styled BottomSheetDialog. onStart
 * stretches the sheet container and then, after layout, fetches the BottomSheetBehavior, sets its
 * peek height and installs a callback. The callback reads the bottomSheetBehavior field assigned
 * in that same posted step.
 */
package com.alrara.system.weight;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.idcard.ThrottledClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.alrara.baselibs.utils.BaseBottomDialogFragment;
import com.alrara.system.R;
import com.alrara.system.adapter.TypeMenuAdapter;
import com.alrara.system.bean.TypeBean;
import com.alrara.system.bean.TypeList;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class TypeDialog extends BaseBottomDialogFragment {
    public BottomSheetBehavior<View> bottomSheetBehavior;
    public TypeMenuAdapter menuAdapter;
    public List<TypeBean> typeBeans;

    @Nullable
    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_type, container, false);
        // The "list" argument must hold a TypeList. Its list is kept in typeBeans and handed to
        // the adapter below.
        typeBeans = ((TypeList) getArguments().getParcelable("list")).getList();
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onValidClick(View view) {
                dismiss();
            }

            @Override
            public void onTooFrequent() {

            }
        });
        RecyclerView rec = view.findViewById(R.id.rec);
        menuAdapter = new TypeMenuAdapter();
        // A span count of 2 lays the items out two per row.
        rec.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rec.setAdapter(menuAdapter);
        menuAdapter.setNewInstance(typeBeans);
        menuAdapter.setOnItemClickListener(this::onItemClick);
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Without a context no BottomSheetDialog can be built, so the base dialog is returned
        // instead.
        if (getContext() == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        return new BottomSheetDialog(getContext(), R.style.LoginBottomSheetStyle);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // design_bottom_sheet is the id of the Material BottomSheetDialog's sheet container.
            // Its height is raised to MATCH_PARENT on the existing params object.
            View bottomSheet =  dialog.findViewById(R.id.design_bottom_sheet);
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            // The existing params object is changed in place, so the change
            // applies on the next layout pass.
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        final View view = getView();
        // The work is posted so it runs after the view is attached. By then its parent is the
        // sheet container, whose CoordinatorLayout params carry the behavior.
        view.post(() -> {
            View parent = (View) view.getParent();
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
            // The field is assigned before the callback is registered on the next line, so the
            // callback never reads it before it is set.
            bottomSheetBehavior = (BottomSheetBehavior) params.getBehavior();
            bottomSheetBehavior.setBottomSheetCallback(bottomSheetCallback);
            getActivity().getWindowManager().getDefaultDisplay();
            // getPeekHeight is inherited. Its result becomes the sheet's collapsed height.
            int height = getPeekHeight(getContext());
            bottomSheetBehavior.setPeekHeight(height);
            // Clearing the container's color leaves only the inflated layout's background visible.
            parent.setBackgroundColor(Color.TRANSPARENT);
        });
    }

    /**
     * The item is looked up by position in the adapter's data. Only TypeBean items are posted, and
     * subscribers receive the bean object itself before the dialog dismisses.
     */
    public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
        Object item = adapter.getData().get(pos);
        if (item instanceof TypeBean){
            adapter.notifyDataSetChanged();
            EventBus.getDefault().post(item);
            dismiss();
        }
    }

    public BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // As soon as a drag starts, the sheet is sent back to collapsed, so a drag does not
            // leave it at another height.
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };
}
