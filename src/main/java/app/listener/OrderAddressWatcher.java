/*
 * Text watcher for the order address screen that re-queries address info on every edit. Only
 * onTextChanged acts: it takes the activity's presenter, casts it to AddressPresenter and calls
 * loadAddressInfo with the activity's userId and the current text. The other two callbacks are
 * empty.
 */
package app.listener;

import app.contract.AddressPresenter;

import android.text.Editable;
import android.text.TextWatcher;

import com.alrara.system.shopping.OrderAddressActivity;

public class OrderAddressWatcher implements TextWatcher
{
    public final OrderAddressActivity activity;

    public OrderAddressWatcher(OrderAddressActivity activity)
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
        AddressPresenter presenter = (AddressPresenter) OrderAddressActivity.presenterOf(activity);
        // Appending an empty string turns the CharSequence into a String for the presenter call.
        presenter.loadAddressInfo(activity.userId, charSequence + "");
    }

    @Override
    public void afterTextChanged(Editable editable)
    {

    }
}
