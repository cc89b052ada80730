package app.ui.callback;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alrara.system.R;
import com.alrara.system.ui.SubMoneyActivity;

/**
 * Highlights the confirm button once at least six characters are typed.
 */
public class SubMoneyInputWatcher implements TextWatcher
{
    public final SubMoneyActivity activity;
    public final TextView view;

    public SubMoneyInputWatcher(SubMoneyActivity activity, TextView view)
    {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
    {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
    {

    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        // The flag is set before the background, so readers of passwordValid match the drawn state.
        // For example, 5 chars shows unchecked and 6 shows checked.
        activity.passwordValid = editable.length() >= 6;
        view.setBackground(ContextCompat.getDrawable(activity.context , activity.passwordValid? R.drawable.shape_btn_check : R.drawable.shape_btn_uncheck));
    }
}
