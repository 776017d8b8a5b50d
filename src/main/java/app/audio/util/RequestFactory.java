/*
 * Builds OkHttp GET and POST requests from a RequestParams map and stamps both with the same
 * common headers. Those headers are the package name, the version name and code read from
 * PackageManager, a device id, and fixed decoded values. GET writes the parameters into the URL,
 * and POST puts them into a form body.
 */
package app.audio.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;

/**
 * 请求构建类
 *
 */
public class RequestFactory {
    static {
        MediaType.parse(NetStrings.decode(""));
    }

    public RequestFactory() {
    }

    public static Request buildGetRequest(String url, RequestParams paramsCreator) {
        StringBuilder sb = new StringBuilder(url);
        // A separator follows the URL before the first pair, and each pair then ends with its own
        // separator.
        sb.append(NetStrings.decode(""));
        if (paramsCreator != null) {
            Map<String, String> params = paramsCreator.params;
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Keys and values are appended as given, with no URL encoding.
                sb.append(entry.getKey());
                sb.append(NetStrings.decode(""));
                sb.append(entry.getValue());
                sb.append(NetStrings.decode(""));
            }
        }
        // The last character is cut off here and in the URL below, so the logged text and the
        // request URL match.
        SdkLogger.shared.log(NetStrings.decode("") + sb.substring(0, sb.length() - 1));
        Request.Builder builder = new Request.Builder();
        addCommonHeaders(builder);
        return builder.url(sb.substring(0, sb.length() - 1)).get().build();

    }

    /**
     * Each map entry becomes one form field, and FormBody encodes it; null params produce an empty
     * body.
     */
    public static Request buildPostRequest(String url, RequestParams paramsCreator) {
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        StringBuilder lm = new StringBuilder();
        if (paramsCreator != null) {
            Map<String, String> params = paramsCreator.params;
            for (Map.Entry<String, String> entry : params.entrySet()) {
                bodyBuilder.add(entry.getKey(), entry.getValue());
                lm.append(entry.getKey());
                lm.append(NetStrings.decode(""));
                lm.append(entry.getValue());
                lm.append(NetStrings.decode(""));
            }
        }

        FormBody body = bodyBuilder.build();
        Request.Builder builder = new Request.Builder();

        addCommonHeaders(builder);
        return builder.url(url).post(body).build();
    }

    /**
     * Adds seven headers. If the package lookup fails, the version headers fall back to an empty
     * name and code 0, and the request is still built.
     */
    public static void addCommonHeaders(Request.Builder requestBuilder) {
        PackageManager pm = AppContextHolder.context.getPackageManager();
        PackageInfo packageInfo;
        int versionCode = 0;
        String versionName = "";
        try {
            packageInfo = pm.getPackageInfo(AppContextHolder.context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The device id from DeviceCheck is sent unchanged as one header value.
        String sn = DeviceCheck.deviceId(AppContextHolder.context);

        requestBuilder.addHeader(NetStrings.decode(""), NetStrings.decode(""))
                .addHeader(NetStrings.decode(""), AppContextHolder.context.getPackageName())
                .addHeader(NetStrings.decode(""), versionName)
                .addHeader(NetStrings.decode(""), String.valueOf(versionCode))
                .addHeader(NetStrings.decode(""), NetStrings.decode(""))
                .addHeader(NetStrings.decode(""), sn)
                .addHeader(NetStrings.decode(""), NetStrings.decode(""));
    }
}
