package app.audio.util;

import java.util.Map;

public interface HttpClient {
  /** The app's request client: RequestManager. */
  static RequestManager getInstance() {
    return RequestManager.getInstance();
  }

  /**
   * Send Bytes
   *
   * @param url the server url
   * @param data the bytes that send to server
   * @param event event
   */
  void uploadBytes(final String url,  final byte[] data, String userId,int event,
      final ResponseCallback callback);

  void postForm(String url, String voiceId, Map<String, Object> params,
      ResponseCallback callback) ;
}
