// Stand-in for the native AiSound voice-effect library (io.microshow.aisound, FMOD-based, not served):
// only the listener type the app uses; VoiceController2 beside it does the effects in plain Java.
package io.microshow.aisound;

public class AiSound {

    /** Result of saving a changed voice. */
    public interface IAiSoundListener {
        /** @param path the recording, newPath the changed voice file, duration its length in ms */
        void onFinish(String path, String newPath, int duration);

        void onError(String msg);
    }
}
