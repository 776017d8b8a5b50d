package app.audio.util;

/** The same reset as AudioHelper.reset(), under the name FloatMineVoiceAdapter calls. */
public class ErrorNotifier {

    public static void show() {
        AudioHelper.reset();
    }
}
