/*
 * Counts down on a TextView used to request a verification code. On each tick the label becomes
 * unclickable and shows the remaining seconds in gray, with its leading characters darker. On
 * finish it shows the request prompt in blue again and becomes clickable.
 */
package app.view.util;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class CodeCountDownTimer extends CountDownTimer {

    public TextView label;

    public CodeCountDownTimer(TextView v, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.label = v;
    }

    @Override
    public void onFinish() {
        label.setText("获取验证码");
        label.setTextColor(Color.parseColor("#0567FA"));
        label.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        label.setClickable(false);
        // Integer division truncates, so 59,800 ms remaining shows as 59.
        label.setText(new StringBuilder("(").append(millisUntilFinished / 1000).append("s)后重新获取").toString());
        label.setTextColor(Color.parseColor("#919499"));
        SpannableString spannableString = new SpannableString(label.getText().toString());
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#545B66"));
        // Darkens the first four characters: "(59s" when two digits remain, "(9s)" with one digit.
        spannableString.setSpan(span, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        label.setText(spannableString);
    }
}
