/*
 * Throttled back handler that finishes the new wallet screen; clicks reported as too frequent are
 * ignored.
 */
package app.ui.callback;

import app.idcard.ThrottledClickListener;

import android.view.View;

import com.alrara.system.ui.WalletNewActivity;

public class WalletNewBackClick extends ThrottledClickListener
{
    public final WalletNewActivity activity;

    public WalletNewBackClick(WalletNewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onValidClick(View v)
    {
        activity.finish();
    }

    @Override
    public void onTooFrequent()
    {

    }
}
