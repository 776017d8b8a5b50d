/*
 * POST request whose body is an XML document built from the app id, session key, config, extra
 * params and listener, sent as application/xml with select query parameters.
 */
package app.audio.util;

import java.io.IOException;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 以XML请求体发送的POST请求
 */
public class XmlSelectRequest extends BaseRequest {

  public ConfigData config;
  public ResponseListener listener;
  public ResponseParser responseParser;

  public String appId;
  public String sessionKey;
  public ExtraParams extraParams;

  public ResponseParser getResponseParser() {
    return responseParser;
  }

  public String getVoiceId() {
    return voiceId;
  }

  public String voiceId;

  @Override
  public Map<String, String> getParams() {
    // Writes into the inherited params map on every call, so the two select entries overwrite any
    // earlier values.
    params.put("select", null);
    params.put("select-type", "2");
    return params;
  }

  @Override
  public boolean hasBody() {
    return true;
  }

  @Override
  public RequestBody createBody() throws NetworkException {
    try {
      // Parser errors map to INVALID_ARGUMENT and I/O errors to IO_ERROR, both wrapped in a
      // NetworkException.
      return RequestBody.create("application/xml", XmlUtil.toBytes(new XmlBody(appId, sessionKey, config, extraParams, listener)));
    } catch (XmlPullParserException e) {
      throw new NetworkException(ErrorCode.INVALID_ARGUMENT.getCode(), e);
    } catch (IOException e) {
      throw new NetworkException(ErrorCode.IO_ERROR.getCode(), e);
    }
  }

  @Override
  public String getMethod() {
    return "POST";
  }

  protected XmlSelectRequest() {
    super(null, null);
  }

}
