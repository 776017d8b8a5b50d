/*
 * Holds two fixed int constants: a default mode value of 1 and a version code.
 */
package app.audio.util;

public final class ResultCodes {
    public static final int MODE_DEFAULT = 1;
    public static final int VERSION_CODE = 108000048;
}
