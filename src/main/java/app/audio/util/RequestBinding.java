package app.audio.util;

public class RequestBinding {
    public RequestListener target = null;
    public Class<?> type = null;
    public boolean decrypt = false;
    public RequestBinding(RequestListener target,Class<?> type){
        this.target = target;
        this.type = type;
    }
    public RequestBinding(RequestListener target,Class<?> type,boolean decrypt){
        this.target = target;
        this.type = type;
        this.decrypt = decrypt;
    }
}
