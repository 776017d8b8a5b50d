/*
 * Supplies one shared access token to callers through TokenCallback, trying three sources in turn:
 * the in-memory accessToken, then a GET of the token for DateFormats.today(), then a synchronous
 * fetch on ThreadPool. A token from the synchronous fetch is cached and posted back under the same
 * date path. The memory and GET paths call the listener on whatever thread delivered the result,
 * while the real-time path posts to the main handler. A null listener is accepted throughout,
 * which is how prefetchToken fills the cache.
 */
package app.audio.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

public class AccessTokenManager {
  /**
   * Cached token shared by every caller. Empty means no fetch has succeeded yet, and this class
   * only ever assigns it a non-empty value.
   */
  public String accessToken = null;
  public TokenCallback callback = null;
  /**
   * The JVM initializes this holder on the first getInstance call, so the single instance is
   * created lazily and exactly once.
   */
  public static class InstanceHolder {
    @SuppressLint("StaticFieldLeak")
    public static final AccessTokenManager INSTANCE = new AccessTokenManager();
  }
  public static AccessTokenManager getInstance() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * <pre>
   *  先从内存获取token，内存中没有，再从网络上获取当天的token
   *  网络返回的token为空时，实时获取一次token
   * </pre>
   */
  public void getAccessToken(final TokenCallback listener) {
    logDebug("--->>> getAccessToken");
    if (!TextUtils.isEmpty(accessToken)) {
      logInfo("--->>> getAccessToken success for memory");
      if (listener != null) {
        listener.onSuccess(accessToken);
      }
      return;
    }
    String url = String.format("https://token-bucket.example/json/voice_config/token/%s", DateFormats.today());
    /* 如果拿不到token，则需要刷新token  */
    RequestManager.getInstance().get(url,
        null,
        new RequestListener<TokenInfo>() {
          @Override
          public void onSuccess(TokenInfo response) {
            if (response != null && !TextUtils.isEmpty(response.getToken())) {
              logInfo("--->>> getAccessToken success for cos :" + response);
              accessToken = response.getToken();
              if (listener != null) {
                listener.onSuccess(accessToken);
              }
            } else {
              // A reply without a token falls back to the real-time fetch, but a failed request
              // does not; it goes straight to onError.
              refreshTokenNow(listener);
            }
          }

          @Override
          public void onError(CodedException restException) {
            logDebug("--->>> getAccessToken onFailure : " + restException.getMessage());
            if (listener != null) {
              listener.onError(restException.getMessage());
            }
          }
        },
        TokenInfo.class, true);

  }

  /**
   * Posting to the main handler makes the listener run on the main thread, even though
   * refreshTokenNow calls this from a pool thread.
   */
  public final void notifySuccess(final TokenCallback listener, final String token) {
    if (listener == null) {
      return;
    }
    AppManager.getInstance().getMainHandler().post(new Runnable() {
      @Override
      public void run() {
        if (listener != null) {
          listener.onSuccess(token);
        }
      }
    });
  }

  public final void notifyError(final TokenCallback listener, final String message) {
    if (listener == null) {
      return;
    }
    AppManager.getInstance().getMainHandler().post(new Runnable() {
      @Override
      public void run() {
        if (listener != null) {
          listener.onError(message);
        }
      }
    });
  }

  /** Listener kept for the token requests (VoiceRecordActivity clears it). */
  public void setCallback(TokenCallback callback) {
    this.callback = callback;
  }

  public void prefetchToken() {
    if (TextUtils.isEmpty(accessToken)) {
      getAccessToken(null);
    }
  }


  public final void refreshTokenNow(final TokenCallback listener) {
    logDebug("--->>> getAccessToken realTime");
    // The fetch runs on the pool so that the synchronous call does not block the caller's thread.
    ThreadPool.getInstance().execute(new Runnable() {
      @Override
      public void run() {
        try {
          TokenInfo tokenInfoBean = TokenFetcher.fetchTokenNow();// 同步获取token
          logInfo("--->>> getAccessToken realTime success : " + tokenInfoBean);
          if (tokenInfoBean != null && !TextUtils.isEmpty(tokenInfoBean.getToken())) {
            accessToken = tokenInfoBean.getToken();
            notifySuccess(listener, accessToken);
            // The upload comes after notifying, so the listener is not held up by it; the upload's
            // result is only logged.
            uploadCosInfo(tokenInfoBean);
          } else {
            notifyError(listener, "tokenInfoBean is null");
          }
        } catch (Exception e) {
          // Appending an empty string turns a null exception message into the text "null" instead
          // of passing null on.
          notifyError(listener, e.getMessage() + "");
        }
      }
    });
  }

  public final void uploadCosInfo(TokenInfo tokenInfo) {
    logDebug("--->>> getAccessToken uploadCosInfo ");
    String encodeInfo = ResponseDecoder.encode(JsonParser.toJson(tokenInfo));
    // This is the same date-keyed path that getAccessToken reads, so the token fetched here is
    // stored where a later GET for the same day looks.
    String url = String.format("/json/voice_config/token/%s", DateFormats.today());
    ApiClient.post(url,
        encodeInfo,
        new RequestCallback<String>() {
          @Override
          public void onSuccess(String response) {
            logDebug("--->>> getAccessToken uploadCosInfo onSuccess");
          }

          @Override
          public void onError(ErrorInfo errorInfo) {
            logDebug("--->>> getAccessToken uploadCosInfo onFailure : " + errorInfo.toString());
          }
        });
  }


  public interface TokenCallback {
    void onSuccess(String token);

    void onError(String message);
  }
  public final void logDebug(String message) {
    Logger.debug("HsTokenMgr", message);
  }
  public final void logInfo(String message) {
    Logger.info("HsTokenMgr", message);
  }



}
