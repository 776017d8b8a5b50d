package app.audio.util;

public class ClassBinding {
    public ComponentRef target = null;
    public Class<?> type = null;
    public boolean shared = false;
    public ClassBinding(ComponentRef target,Class<?> type){
        this.target = target;
        this.type = type;
    }
    public ClassBinding(ComponentRef target,Class<?> type,boolean shared){
        this.target = target;
        this.type = type;
        this.shared = shared;
    }
}
