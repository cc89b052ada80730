/*
 * Text watcher for the add-wallet-address screen that switches the complete button's look as the
 * field empties or fills. On every change, an empty field gets the bg_view_normal_complete
 * background and a card elevation of 0. Any text gets bg_view_complete and an elevation of 8.
 */
package app.ui.callback;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.cardview.widget.CardView;

import com.alrara.system.R;
import com.alrara.system.ui.WalletAddAddressActivity;

public class WalletAddressWatcher implements TextWatcher
{
    public final WalletAddAddressActivity activity;

    public WalletAddressWatcher(WalletAddAddressActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
    {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
    {
        // Only emptiness is checked; for example, one typed character already switches to the
        // active look.
        if (charSequence.length() == 0)
        {
            activity.completeText.setBackgroundResource(R.drawable.bg_view_normal_complete);
            activity.editCard.setCardElevation(0);
        }
        else
        {
            activity.completeText.setBackgroundResource(R.drawable.bg_view_complete);
            activity.editCard.setCardElevation(8);
        }
    }

    @Override
    public void afterTextChanged(Editable editable)
    {

    }
}
