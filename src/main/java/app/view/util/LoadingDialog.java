/*
 * A dialog with no title bar and a transparent window background that shows a message in the
 * layout's text view, partly see-through.
 */
package app.view.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrara.system.R;

public class LoadingDialog extends Dialog {
    public TextView messageView;
    public String message = "正在处理图片.....";

    public LoadingDialog(Context context, String msg) {
        super(context);
        // TextUtils.isEmpty treats null and "" alike, so either one keeps the default message.
        if (!TextUtils.isEmpty(msg)) {
            message = msg;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.load);
        messageView = findViewById(R.id.tv);
        messageView.setText(message);

        LinearLayout layout = findViewById(R.id.LinearLayout);
        // An alpha of 210 out of 255 leaves the background about 82% opaque.
        layout.getBackground().setAlpha(210);//0~255透明度值
    }
}
