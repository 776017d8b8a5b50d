package app.audio.util;

public interface StatusCallback {
    /**
     * 返回是否成功及相应的状态码
     * @param isSucc 是否成功
     * @param code 状态码
     */
    void onStatus(boolean isSucc,int code);
}
