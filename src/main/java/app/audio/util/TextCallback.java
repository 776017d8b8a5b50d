package app.audio.util;

/**
 * 返回文本结果或异常的回调接口。
 */
public interface TextCallback {

    /**
     * 操作成功时回调
     * @param resultText 返回的文本内容
     */
    void onSuccess(String resultText);

    /**
     * 操作失败时回调
     * @param e 异常对象，描述操作失败原因
     */
    void onFailure(Exception e);
}
