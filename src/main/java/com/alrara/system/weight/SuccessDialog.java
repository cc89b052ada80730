/*
 * A result dialog that picks its icon and label from the optional "result" and "type" arguments.
 * Its back button posts the String "success" on the default EventBus and then dismisses. onStart
 * makes the dialog non-cancelable, stretches it to full width and clears the window decor
 * background before the superclass shows it.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.alrara.system.R;

import org.greenrobot.eventbus.EventBus;

public class SuccessDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_success, container, false);
        // Arguments are optional here. With none, the layout's default icon and texts stay as
        // inflated.
        Bundle b = getArguments();
        if (b != null) {
            // Only the exact value "success" swaps in the success image. Any other result keeps
            // the icon from the layout.
            if (b.getString("result").equals("success")){
                ImageView imgIcon = view.findViewById(R.id.img_icon);
                imgIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.success));
            }
            // getInt returns 0 when "type" is absent. Types 1 to 4 each set their own label, and
            // any other value leaves the layout's text unchanged.
            int type = b.getInt("type");
            if (type==2){
                TextView tvSuccess = view.findViewById(R.id.tv_success);
                tvSuccess.setText("续购成功");
            }else if (type==1){
                TextView tvSuccess = view.findViewById(R.id.tv_success);
                tvSuccess.setText("提现成功");
            }else if (type==3){
                TextView tvSuccess = view.findViewById(R.id.tv_success);
                tvSuccess.setText("修改成功");
                // Type 3 also relabels the back button. The same view is fetched again below only
                // to attach the click listener, so this text is kept.
                TextView tvBack = view.findViewById(R.id.tv_back);
                tvBack.setText("重新登陆");
            }else if (type==4){
                TextView tvSuccess = view.findViewById(R.id.tv_success);
                tvSuccess.setText("设置成功");
            }
        }

        TextView tvBack = view.findViewById(R.id.tv_back);
        tvBack.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onValidClick(View view) {
                // Subscribers receive the plain String "success", not a typed event. It is posted
                // before dismiss is called.
                EventBus.getDefault().post("success");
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
        // Back presses and outside taps no longer close the dialog, so the back button's click
        // path is the only dismiss call in this class.
        setCancelable(false);
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        // MATCH_PARENT widens the dialog window to the screen. The transparent decor then lets
        // only the layout's own background show. These changes happen before super.onStart shows
        // the dialog.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(layoutParams);
        getDialog().getWindow().getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));
        super.onStart();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // All view setup happens in onCreateView, so this only defers to the superclass.
        super.onViewCreated(view, savedInstanceState);
    }
}
