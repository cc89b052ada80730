/*
 * Text watcher that previews, in activity.inviteNumView, a FIL figure derived from the typed
 * amount. Only afterTextChanged acts. Empty or lone-dot input shows 0 FIL; any other input is
 * multiplied by 0.12, divided by 2 and printed to eight decimals.
 */
package app.ui.callback;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.alrara.system.ui.CreateScActivity;

public class FilAmountWatcher implements TextWatcher
{
    public final CreateScActivity activity;

    public FilAmountWatcher(CreateScActivity activity)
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

    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void afterTextChanged(Editable editable)
    {
        if (editable.toString().equals("") || editable.toString().equals("."))
        {
            activity.inviteNumView.setText("0 FIL");
            return;
        }
        // For example, 10 gives 10 × 0.12 / 2 = 0.6, shown as 0.60000000FIL. Text that parseDouble
        // cannot read throws NumberFormatException.
        double doubleValue = Double.parseDouble(editable.toString());
        double result = doubleValue * 0.12 / 2;
        // %.8f formats with the default locale, so the decimal separator follows the device
        // setting.
        activity.inviteNumView.setText(String.format("%.8f", result) + "FIL");
    }
}
