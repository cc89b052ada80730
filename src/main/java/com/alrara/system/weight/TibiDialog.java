/*
 * A prompt dialog whose "type" argument chooses a message, a button label, an image and a
 * destination screen. Type 1 leads to MoneyPsdActivity, type 2 to WalletAddAddressActivity, and
 * type 3 to AuthenticationActivity. The same captured type drives both the texts set at creation
 * and the branch taken when the go button is clicked, so the two chains must stay in step. The
 * close icon only dismisses. onStart applies the same non-cancelable, full-width,
 * transparent-background window setup used by the other dialogs here.
 */
package com.alrara.system.weight;

import app.idcard.ThrottledClickListener;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import com.alrara.system.ui.AuthenticationActivity;
import com.alrara.system.ui.MoneyPsdActivity;
import com.alrara.system.ui.WalletAddAddressActivity;

public class TibiDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_ti_bi, container, false);
        // Arguments are read without a null check, so they must be set before the view is created.
        // A missing "type" reads as 0.
        int type = getArguments().getInt("type");
        TextView tvMoneyDes = view.findViewById(R.id.tv_money_des);
        ImageView img_bg = view.findViewById(R.id.img_bg);
        TextView tv_go = view.findViewById(R.id.tv_go);
        // Each known type sets its message, button text and image together, and types 1 and 2
        // share the same image resource. Any other type keeps the layout's defaults, and its go
        // button only dismisses.
        if (type == 1) {
            tvMoneyDes.setText("您还没有设置提币密码！");
            tv_go.setText("去设置提币密码");
            // The image is set only while the fragment has a context. The texts are set either
            // way.
            if (getContext() != null){
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.mipmap.tibimima_icon);
                img_bg.setImageDrawable(drawable);
            }
        } else if (type == 2) {
            tvMoneyDes.setText("您还没有设置钱包地址！");
            tv_go.setText("去设置钱包地址");
            if (getContext() != null){
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.mipmap.tibimima_icon);
                img_bg.setImageDrawable(drawable);
            }
        } else if (type == 3) {
            tvMoneyDes.setText("您还没有实名认证！");
            tv_go.setText("去实名认证");
            if (getContext() != null){
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.mipmap.smrz_icon);
                img_bg.setImageDrawable(drawable);
            }
        }
        ImageView imgClose = view.findViewById(R.id.img_close);
        // Closing this way dismisses without opening any screen.
        imgClose.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onValidClick(View view) {
                dismiss();
            }

            @Override
            public void onTooFrequent() {

            }
        });
        // The listener captures the local type, which is effectively final, and branches on it
        // again at click time.
        tv_go.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onValidClick(View view) {
                if (type == 2){
                    Intent intent = new Intent(getContext(), WalletAddAddressActivity.class);
                    // Only this branch sends extras: first_add=true and from=1.
                    intent.putExtra("first_add", true);
                    intent.putExtra("from", 1);
                    startActivity(intent);
                } else if (type == 1){
                    startActivity(new Intent(getContext(), MoneyPsdActivity.class));
                } else if (type == 3){
                    startActivity(new Intent(getContext(), AuthenticationActivity.class));
                }
                // dismiss runs after startActivity in every case, including unknown types where no
                // activity is started.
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
        // Once this is set, back presses and outside taps cannot close the dialog, so the close
        // icon and the go button are the only ways out.
        setCancelable(false);
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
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
