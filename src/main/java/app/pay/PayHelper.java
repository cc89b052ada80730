/*
 * Runs an Alipay payment through PayTask.payV2 and turns its result map into a screen change or a
 * toast. payV2 returns only when the payment flow ends, so pay() blocks its caller. The result map
 * is posted as message 1 to messageHandler, which shows the outcome on the handler's thread.
 */
package app.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.alrara.system.shopping.PayResultActivity;

import java.util.Map;
import java.util.Set;

public class PayHelper {

    public Activity activity;

    public PayHelper(Activity activity) {
        this.activity = activity;
    }

    public void pay(final String orderInfo) {
        PayTask alipay = new PayTask(activity);
        Map<String, String> result = alipay.payV2(orderInfo, true);
        Log.i("msp", result.toString());

        // Posting through the handler moves result handling onto the handler's thread, where
        // startActivity and toasts run.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        messageHandler.sendMessage(msg);
    }

    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    Map<String, String> map = (Map<String, String>) msg.obj;
                    String resultCode = null;
                    if (map != null) {
                        Set<String> keySet = map.keySet();
                        // Only the resultStatus value decides the outcome below.
                        for (String key : keySet) {
                            if (TextUtils.equals(key, "resultStatus")) {
                                resultCode = map.get(key);
                            } else if (TextUtils.equals(key, "result")) {
                                String alipaySign = map.get(key);
                            } else if (TextUtils.equals(key, "memo")) {
                                String resultMsg = map.get(key);
                            }
                        }
                    }
                    // 判断resultStatus 为9000则代表支付成功
                    Log.e("mcc", "  ----- " + resultCode);
                    // 9000 opens PayResultActivity with a success toast. 6001 shows an "unfinished
                    // payment" toast. Any other code, or a missing status, shows a failure toast
                    // suggesting another payment method.
                    if (TextUtils.equals(resultCode, "9000")) {
                        activity.startActivity(new Intent(activity, PayResultActivity.class));
                        Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.equals(resultCode, "6001")) {
                        Toast.makeText(activity, "未完成支付", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, "支付失败，请尝试使用其他支付方式", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default: {
                    break;
                }
            }
        }
    };
}
