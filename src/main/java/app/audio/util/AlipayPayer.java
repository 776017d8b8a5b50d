/*
 * Starts an Alipay app payment from a JSON pay string and reports the outcome through a
 * PayCallback. startPayment checks the input and the network, then hands the work to TaskExecutor.
 * payAlipay and executeAlipayPay run the blocking PayTask.payV2 call and post every result back to
 * the main looper, so those callbacks run on the UI thread. PayCallbackHolder is shared static
 * state: startPayment stores the callback there, and the success and failure paths reset it.
 */
package app.audio.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.sdk.globals.payment.bean.AliPayResult;

import java.util.Map;

import org.json.JSONObject;

public class AlipayPayer {

    public static final String TAG = StringResources.get("");

    public static void payAlipay(final Activity activity, final String tradeNo, final String payInfo, PayCallback callback) {
        executeAlipayPay(activity, tradeNo, payInfo, callback);
    }

    public static void startPayment(final Activity activity, final String tradeNo, final String payInfo, PayCallback callback) {
        // Early failures go through the holder and fire synchronously on the calling thread: 301
        // for an empty payInfo, 305 when no network is reported.
        PayCallbackHolder.callback = callback;
        if (TextUtils.isEmpty(payInfo)) {
            PayCallbackHolder.callback.onFail(301, StringResources.get(""));
            return;
        }

        if (!NetworkChecker.isNetworkAvailable(AppHolder.getInstance().getContext())) {
            PayCallbackHolder.callback.onFail(305, StringResources.get(""));
            PayLogger.log(StringResources.get(""));
            return;
        }

        PayLogger.log(TAG, StringResources.get("") + payInfo + StringResources.get("") + tradeNo);

        // The runnable captures the callback parameter rather than reading the holder, so clearing
        // the holder right after submitting does not detach the task from its callback.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                payAlipay(activity, tradeNo, payInfo, callback);
            }
        });

        PayCallbackHolder.clear();
    }

    /**
     * Any exception from JSON parsing or the SDK is caught and reported as onFail(-1) with its
     * localized message. A result status that does not match reports the AliPayResult text
     * instead.
     */
    public static void executeAlipayPay(final Activity activity, final String tradeNo, final String payInfo, final PayCallback callback) {
        PayTask alipay = new PayTask(activity);
        String errorDesc;
        try {
            JSONObject jsonObject = new JSONObject(payInfo);
            String orderInfo = jsonObject.optString(StringResources.get(""));
            if (TextUtils.isEmpty(orderInfo)) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFail(-1, StringResources.get(""));
                    }
                });
                return;
            }
            PayLogger.log(TAG, StringResources.get("") + orderInfo);
            // payV2 blocks until the Alipay flow ends, so this runs off the main thread when
            // reached through startPayment.
            Map<String, String> result = alipay.payV2(orderInfo, true);
            PayLogger.log(TAG, StringResources.get("") + result);
            AliPayResult payResult = new AliPayResult(result);
            String resultInfo = payResult.getResultStatus();
            if (TextUtils.equals(resultInfo, StringResources.get(""))) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        PayCallbackHolder.reset();
                        callback.onSuccess(StringResources.get(""), tradeNo);
                    }
                });
                return;
            } else {
                errorDesc = payResult.toString();
            }
        } catch (Exception e) {
            PayLogger.log(TAG, StringResources.get("") + e.getMessage());
            e.printStackTrace();
            errorDesc = e.getLocalizedMessage();
        }
        final String finalErrorDesc = errorDesc;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PayCallbackHolder.reset();
                callback.onFail(-1, finalErrorDesc);
            }
        });
    }

}
