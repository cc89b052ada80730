/*
 * Throttled tap handler that copies the text of the fragment's tvWx to the clipboard and confirms
 * with a toast.
 */
package app.ui.listener;

import app.idcard.ThrottledClickListener;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.util.ToastHelper;

import com.alrara.system.ui.fragment.HomeCattleFragment;

public class HomeCattleCopyListener extends ThrottledClickListener {
    public final HomeCattleFragment fragment;

    public HomeCattleCopyListener(HomeCattleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValidClick(View v) {
        String wxNumberText = fragment.tvWx.getText().toString();
        // Empty text copies nothing and shows no toast. requireContext throws if the fragment is
        // detached.
        if (!TextUtils.isEmpty(wxNumberText)) {
            ((ClipboardManager) fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE))
                    .setPrimaryClip(ClipData.newPlainText("Label", wxNumberText));
            // The toast takes its context from the tvPhone view.
            ToastHelper.show(fragment.tvPhone.getContext(), "\u590d\u5236\u6210\u529f!");
        }
    }

    @Override
    public void onTooFrequent() {
    }
}
