/*
 * Checked exception that carries an integer code and an arbitrary payload, both printed by
 * toString.
 */
package app.audio.util;

public class CodedException extends Exception {
    public int code;

    public Object payload;

    public CodedException(int code, Object payload) {
        this.code = code;
        this.payload = payload;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + code + StringDecoder.decode("") + payload + "}";
    }
}
