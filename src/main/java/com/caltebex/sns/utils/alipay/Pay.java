/*
 * Runs Alipay's blocking payV2 call on a new thread, then posts the result to the main thread and
 * calls the listener's matching method once.
 */
package com.caltebex.sns.utils.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付: pays an order string the server made, with the Alipay SDK, and reports the outcome
 * (resultStatus 9000 paid, 6001 cancelled, anything else an error) on the main thread.
 */
public class Pay {
    private final Activity activity;
    private final Handler main = new Handler(Looper.getMainLooper());

    private Pay(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns a new Pay on each call, bound to the given activity.
     */
    public static Pay getIntance(Activity activity) {
        return new Pay(activity);
    }

    public void toAliPay(String orderInfo, AliPayListener listener) {
        new Thread(() -> {
            // payV2 blocks until the user finishes, so it can't run on the main thread; true asks
            // the SDK to show its loading view.
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            String status = result.get("resultStatus");
            main.post(() -> {
                if (TextUtils.equals(status, "9000")) {
                    listener.onPaySuccess();
                } else if (TextUtils.equals(status, "6001")) {
                    listener.onPayCancel();
                } else {
                    // A missing status is reported as -1, with the SDK's memo as the message.
                    listener.onPayError(status == null ? -1 : Integer.parseInt(status), result.get("memo"));
                }
            });
        }).start();
    }

    public interface AliPayListener {
        void onPaySuccess();

        void onPayError(int errorCode, String msg);

        void onPayCancel();
    }
}
