/*
 * Throttled tap handler that copies the fragment's inviteCode field, not the text of a view, to
 * the clipboard and confirms with a toast.
 */
package app.ui.listener;

import app.idcard.ThrottledClickListener;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.util.ToastHelper;

import com.alrara.system.ui.fragment.PersonNewFragment;

public class PersonLabelCopyListener extends ThrottledClickListener {
    public final PersonNewFragment fragment;

    public PersonLabelCopyListener(PersonNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValidClick(View v) {
        String inviteCode = fragment.inviteCode;
        // A null or empty invite code copies nothing and shows no toast. requireContext throws if
        // the fragment is detached.
        if (!TextUtils.isEmpty(inviteCode)) {
            ((ClipboardManager) fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE))
                    .setPrimaryClip(ClipData.newPlainText("Label", inviteCode));
            // The toast takes its context from the fragment's rootView.
            ToastHelper.show(fragment.rootView.getContext(), "\u590d\u5236\u6210\u529f!");
        }
    }

    @Override
    public void onTooFrequent() {
    }
}
