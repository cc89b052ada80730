/*
 * Throttled click handler on the new wallet screen that opens AccountDetailsActivity with the
 * integer extra type set to 0. Clicks reported as too frequent do nothing.
 */
package app.ui.callback;

import app.idcard.ThrottledClickListener;

import android.content.Intent;
import android.view.View;

import com.alrara.system.ui.AccountDetailsActivity;
import com.alrara.system.ui.WalletNewActivity;

public class WalletDetailsClick extends ThrottledClickListener
{
    public final WalletNewActivity activity;

    public WalletDetailsClick(WalletNewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onValidClick(View v)
    {
        Intent intent = new Intent(activity.context, AccountDetailsActivity.class);
        // The value 0 under the key type is the only extra this intent carries.
        intent.putExtra("type", 0);
        activity.startActivity(intent);
    }

    @Override
    public void onTooFrequent()
    {

    }
}
