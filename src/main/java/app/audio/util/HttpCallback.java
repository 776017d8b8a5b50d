/*
 * Receives OkHttp results on a background thread and replays them on the main thread to the
 * RequestListener taken from a RequestBinding. A response has its body read, is logged and has its
 * headers filtered before posting, and then the listener gets the status code, the raw text, and a
 * result that is optionally decrypted and, when a response type is set, parsed from JSON. A
 * failure reports -1 as status and error. onComplete comes last on every path that reaches a
 * non-null listener.
 */
package app.audio.util;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Response;

/**
 * HTTP 请求的回调实现类，负责请求结果的分发和处理。
 * 同时处理主线程回调、响应头解析和错误统一处理。
 */
public class HttpCallback implements Callback {

    // 用于主线程回调的 Handler
    public Handler mainHandler;
    // 请求绑定对象
    public RequestBinding request;
    // 结果回调接口
    public RequestListener callback;
    // 返回类型 Class
    public Class<?> responseType;
    // 需要提取的响应头名称
    public final String headerName;
    /**
     * 构造函数。
     * @param reqInfo 请求绑定对象
     */
    public HttpCallback(RequestBinding reqInfo) {
        StringDecoder.decode("");
        StringDecoder.decode("");
        // Header name that extractHeaders compares without regard to case.
        headerName = StringDecoder.decode("");
        callback = reqInfo.target;
        request = reqInfo;
        responseType = reqInfo.type;
        // Bound to the main looper, so every listener call runs on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }
    /**
     * 请求失败回调（如网络异常等）。
     * @param call OkHttp 的请求对象
     * @param e 失败异常
     */
    @Override
    public void onFailure(Call call, final IOException e) {
        // 输出错误日志
        Logger.log(StringDecoder.decode("") + call.request().url().toString() +
                StringDecoder.decode("") + e.getMessage() + StringDecoder.decode("") + System.currentTimeMillis() +
                StringDecoder.decode("") + call.request().method());
        // 在主线程回调
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // -1 marks a failure with no HTTP response; status, error and completion follow in
                // that order.
                callback.onStatusCode(-1);
                callback.onError(new CodedException(-1, e));
                onFinished();
            }
        });
    }

    /**
     * 服务端响应结果处理。
     * @param call OkHttp 的请求对象
     * @param response OkHttp 的响应对象
     * @throws IOException 可能抛出的异常
     */
    @Override
    public void onResponse(Call call, final Response response) throws IOException {
        // The body can be consumed only once, and string() blocks, so it is read here on the
        // network thread before posting.
        final String bodyStr = response.body().string();
        final String method = response.request().method();
        // 记录响应内容等日志
        Logger.log(StringDecoder.decode("") + call.request().url().toString() + StringDecoder.decode("")
                + bodyStr + StringDecoder.decode("") + System.currentTimeMillis() +
                StringDecoder.decode("") + method + StringDecoder.decode("") + response.code());
        // 提取自定义头内容
        final ArrayList<String> headers = extractHeaders(response.headers());
        // 在主线程回调
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The status code is delivered and the body dispatched for any code, not just
                // success codes.
                callback.onStatusCode(response.code());
                dispatchResultString(bodyStr);
                // List listeners also get the collected header values after the result.
                if (callback instanceof ListCallback) {
                    ((ListCallback) callback).onListLoaded(headers);
                }
            }
        });
    }

    public final void dispatchResultString(Object rawStr) {
        if (callback == null) {
            return;
        }
        // A null or blank body reports error -1 and completes without calling onRawResult.
        if (rawStr == null || rawStr.toString().trim().equals("")) {
            callback.onError(new CodedException(-1, ""));
            onFinished();
            return;
        }
        final String resultStr = rawStr.toString();
        // The raw text always goes out before any decryption.
        callback.onRawResult(resultStr);
        // Without a response type the result is a String; with one it is the object JSON-parsed
        // from the decrypted or plain text.
        if (responseType == null) {
            if (request.decrypt) {
                callback.onResult(Decryptor.decrypt(resultStr));
            } else {
                callback.onResult(resultStr);
            }
            onFinished();
        } else {
            final String contentText = request.decrypt ? Decryptor.decrypt(resultStr) : resultStr;
            final Object data = JsonParser.parse(contentText, responseType);
            callback.onResult(data);
            onFinished();
        }
    }

    public final void onFinished() {
        if (callback != null) {
            callback.onComplete();
        }
    }

    /**
     * 从响应头中提取自定义头内容。
     * @param headers 响应头
     * @return 自定义头内容列表
     */
    public final ArrayList<String> extractHeaders(Headers headers) {
        // Repeated headers add every value in their order in the response; if none match, the list
        // is empty.
        final ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < headers.size(); i++) {
            if (headers.name(i).equalsIgnoreCase(headerName)) {
                result.add(headers.value(i));
            }
        }
        return result;
    }
}
