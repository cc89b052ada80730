/*
 * Composite form row: inflates a layout holding a label and an edit field into this LinearLayout,
 * and exposes setters and getters that forward to those two views.
 */
package com.alrara.system.weight;

import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alrara.system.R;

public class FormEditView extends LinearLayout {

    public TextView nameView;
    public EditText editText;
    public View rootView;

    public FormEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.form_edit_view, this, true);
        nameView = rootView.findViewById(R.id.tv_name);
        editText = rootView.findViewById(R.id.edit_content);
    }

    public EditText getEditText() {
        // Falls back to a fresh lookup in the inflated root when the field is null.
        if (editText == null) {
            editText = rootView.findViewById(R.id.edit_content);
        }
        return editText;
    }

    public String gettext() {
        return editText.getText().toString();
    }

    public void setContent(String text) {
        editText.setText(text);
    }

    public void setName(String text) {
        nameView.setText(text);
    }
    public void setName(Spanned text) {
        nameView.setText(text);
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }


    /**
     * Enabling sets touch-mode focusability and focusability, then asks for focus, so the field
     * becomes editable and active; disabling clears both, so taps cannot focus it.
     */
    public void setEditTextFocusable(boolean isFocus) {
        if (isFocus) {
            editText.setFocusableInTouchMode(true);
            editText.setFocusable(true);
            editText.requestFocus();
        } else {
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
        }
    }

}
