/*
 * Keeps a six-box verification-code view in step with its edit text. After each change it copies
 * the text into the view. When a completion listener is set, it submits the code once six
 * characters exist, or clears a visible error on shorter input. Each box then shows its matching
 * character or is blanked. The listener is cast to MoneyPhoneActivity.CodeListener to reach its
 * outer activity, so any other listener type throws ClassCastException.
 */
package app.view.util;

import app.contract.SmsPresenter;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.alrara.system.ui.MoneyPhoneActivity;
import com.alrara.system.weight.VerifyCodeView;

public class VerifyCodeWatcher implements TextWatcher {
    public final VerifyCodeView view;

    public VerifyCodeWatcher(VerifyCodeView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 展示内容
        view.editContent = view.editText.getText().toString();
        if (view.inputCompleteListener != null) {
            // Using >= means input longer than six characters is also submitted.
            if (view.editContent.length() >= 6) {
                // All digits entered: submit the code through the activity's presenter
                MoneyPhoneActivity activity = ((MoneyPhoneActivity.CodeListener) view.inputCompleteListener).outer;
                // Submission happens only if the activity has a presenter.
                if (MoneyPhoneActivity.presenterOf(activity) != null) {
                    ((SmsPresenter) activity.presenter).verifyCode(activity.verifyCodeView.getEditContent(), activity.verifyCode);
                }
            } else {
                // Only while the error text is showing: the six boxes are reset to gray and the
                // error is hidden, so editing after a rejected code clears the error state.
                if (((MoneyPhoneActivity.CodeListener) view.inputCompleteListener).outer.errorText.getVisibility() == View.VISIBLE) {
                    for (int i = 0; i < 6; i++) {
                        ((MoneyPhoneActivity.CodeListener) view.inputCompleteListener).outer.codeViews[i].setBackgroundColor(Color.parseColor("#FF919499"));
                    }
                    ((MoneyPhoneActivity.CodeListener) view.inputCompleteListener).outer.errorText.setVisibility(View.GONE);
                }
            }
        }
        // codeViews must hold at least six views. Characters past the sixth are never shown, and
        // for example "1234" fills boxes 0 to 3 and blanks 4 and 5.
        for (int i = 0; i < 6; i++) {
            if (i < view.editContent.length()) {
                char c = view.editContent.charAt(i);
                view.codeViews[i].setText(String.valueOf(c));
            } else {
                view.codeViews[i].setText("");
            }
        }
    }
}
