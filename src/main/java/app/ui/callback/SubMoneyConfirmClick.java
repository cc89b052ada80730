/*
 * Confirm handler of the withdraw dialog. It holds the password field and an amount fixed when it
 * is built. On a valid click, an empty password or one that fails validation shows a toast and
 * stops. Otherwise withdrawFil runs with the activity's userId. Clicks reported as too frequent do
 * nothing.
 */
package app.ui.callback;

import app.text.StringUtils;

import app.contract.WalletLoginPresenter;
import app.idcard.ThrottledClickListener;
import app.idcard.ToastUtils;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.util.ToastHelper;

import com.alrara.system.ui.SubMoneyActivity;

/**
 * Checks the typed password, then passes it with the amount to the wallet login presenter.
 */
public class SubMoneyConfirmClick extends ThrottledClickListener
{
    public final SubMoneyActivity activity;
    public final EditText passwordInput;
    /**
     * The amount is captured at construction, so later edits elsewhere do not change what is
     * submitted.
     */
    public final String amount;

    public SubMoneyConfirmClick(SubMoneyActivity activity, EditText passwordInput, String amount)
    {
        this.activity = activity;
        this.passwordInput = passwordInput;
        this.amount = amount;
    }

    @Override
    public void onValidClick(View v)
    {
        String password = StringUtils.getText(passwordInput);
        if (TextUtils.isEmpty(password))
        {
            ToastHelper.show(activity.context, "请输入密码");
            return;
        }
        // Both checks must pass, so a 5-character password is rejected even if isValidPassword
        // accepts it.
        if (!ToastUtils.isValidPassword(password) || password.length() < 6)
        {
            ToastHelper.show(activity.context, "密码请输入6-16位的数字或字母");
            return;
        }
        // With no presenter attached, a valid password leads to no request and no message.
        if (activity.getPresenter() != null)
            ((WalletLoginPresenter) activity.presenter).withdrawFil(activity.userId, password, amount);
    }

    @Override
    public void onTooFrequent()
    {

    }
}
