/*
 * Throttled click handler that closes the withdraw screen's confirm dialog; clicks reported as too
 * frequent do nothing.
 */
package app.ui.callback;

import app.idcard.ThrottledClickListener;

import android.view.View;

import com.alrara.system.ui.SubMoneyActivity;

public class SubMoneyCancelClick extends ThrottledClickListener
{
    public final SubMoneyActivity activity;

    public SubMoneyCancelClick(SubMoneyActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onValidClick(View v)
    {
        activity.confirmDialog.dismiss();
    }

    @Override
    public void onTooFrequent()
    {

    }
}
