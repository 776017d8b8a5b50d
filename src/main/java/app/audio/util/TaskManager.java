/*
 * Singleton that finds where a fetched effect's audio lives, using VoiceDownloader.pathOf for the
 * file name and AudioCache for the folder.
 */
package app.audio.util;

import java.io.File;

/**
 * Local files of the backend sound effects (ambience) that VoiceDownloader fetched.
 */
public class TaskManager {

    private static final TaskManager INSTANCE = new TaskManager();

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    /** Makes sure the voice cache folder exists. */
    public void start() {
        AudioCache.getDir();
    }

    /** The effect's local audio file, "" while it has not been fetched. */
    public String getVoicePath(int effectId) {
        String path = VoiceDownloader.pathOf(effectId);
        // A missing file, or a directory at that path, gives "", so an empty result means the
        // effect is not downloaded yet.
        return new File(path).isFile() ? path : "";
    }
}
