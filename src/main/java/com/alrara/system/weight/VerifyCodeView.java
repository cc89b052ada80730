/*
 * A verification-code input built from six TextViews and one EditText inflated from
 * view_verify_code. The EditText's cursor is hidden, and its text changes go to a
 * VerifyCodeWatcher built with this view. That watcher can reach the public fields codeViews,
 * editText, editContent and inputCompleteListener.
 */
package com.alrara.system.weight;

import app.view.util.VerifyCodeWatcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrara.system.R;

public class VerifyCodeView extends RelativeLayout {
    public TextView[] codeViews;
    public EditText editText;
    public String editContent;
    public InputCompleteListener inputCompleteListener;

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        inflate(context, R.layout.view_verify_code, this);
        // The array length matches the six ids, and index order follows tv_0 to tv_5.
        codeViews = new TextView[6];
        codeViews[0] = findViewById(R.id.tv_0);
        codeViews[1] = findViewById(R.id.tv_1);
        codeViews[2] = findViewById(R.id.tv_2);
        codeViews[3] = findViewById(R.id.tv_3);
        codeViews[4] = findViewById(R.id.tv_4);
        codeViews[5] = findViewById(R.id.tv_5);

        editText = findViewById(R.id.edit_text_view);
        editText.setCursorVisible(false);
        editText.addTextChangedListener(new VerifyCodeWatcher(this));

    }


    /**
     * This class never assigns editContent itself, so the value is null until something writes the
     * public field.
     */
    public String getEditContent() {
        return editContent;
    }


    public void setInputCompleteListener(InputCompleteListener listener) {
        this.inputCompleteListener = listener;

    }


    public interface InputCompleteListener {
    }
}
