/*
 * Plain holder of a listener, a target class and a decrypt flag. The two-argument constructor
 * leaves decrypt false, and all fields stay public and writable.
 */
package app.audio.util;

/** One GET request as HttpCallback answers it: the listener, the class the answer is parsed into, and whether it is decrypted first. */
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
