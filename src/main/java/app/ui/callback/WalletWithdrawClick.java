package app.ui.callback;

import app.idcard.ThrottledClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.util.ToastHelper;

import com.alrara.system.ui.SubMoneyActivity;
import com.alrara.system.ui.WalletNewActivity;
import com.alrara.system.weight.TibiDialog;

/**
 * Gate in front of SubMoneyActivity. Each check passes only when its field is exactly 1.
 */
public class WalletWithdrawClick extends ThrottledClickListener
{
    public final WalletNewActivity activity;

    public WalletWithdrawClick(WalletNewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onValidClick(View v)
    {
        // the dialog type names the first withdrawal requirement that is not met
        if (activity.withdrawPasswordSet != 1)
        {
            TibiDialog dialog = new TibiDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            dialog.setArguments(bundle);
            // Only one dialog shows per click, for the first failing check, so a failing withdrawPasswordSet
            // hides types 2 and 3.
            dialog.show(activity.getSupportFragmentManager(), TibiDialog.class.getSimpleName());
        }
        else if (activity.walletAddressSet != 1)
        {
            TibiDialog dialog = new TibiDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            dialog.setArguments(bundle);
            dialog.show(activity.getSupportFragmentManager(), TibiDialog.class.getSimpleName());
        }
        else if (activity.realNameVerified != 1)
        {
            TibiDialog dialog = new TibiDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 3);
            dialog.setArguments(bundle);
            dialog.show(activity.getSupportFragmentManager(), TibiDialog.class.getSimpleName());
        }
        else
        {
            // With all three checks passed, canWithdraw decides between opening SubMoneyActivity
            // and a toast naming minWithdrawAmount.
            if (activity.canWithdraw)
                activity.startActivity(new Intent(activity.context, SubMoneyActivity.class));
            else ToastHelper.show(activity.context, "最小提币金额为 " + activity.minWithdrawAmount + " FIL");
        }
    }

    @Override
    public void onTooFrequent()
    {

    }
}
