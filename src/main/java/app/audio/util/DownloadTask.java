/*
 * Holds a source, a target path and its listeners; start hands it to the DownloadManager
 * singleton, which reads all three on its worker and main threads.
 */
package app.audio.util;

import java.util.ArrayList;
import java.util.List;

/**
 * One download: a URL (or a backend path, or a local file) into the target file.
 */
public class DownloadTask {

    private final String url;
    private String targetFilePath;
    /**
     * Public because DownloadManager iterates it on the main thread once the download ends.
     */
    public final List<DownloadListener> listeners = new ArrayList<>();

    public DownloadTask(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getTargetFilePath() {
        return targetFilePath;
    }

    public void setTargetFilePath(String targetFilePath) {
        this.targetFilePath = targetFilePath;
    }

    public void addListener(DownloadListener listener) {
        listeners.add(listener);
    }

    /**
     * Replaces every listener added before.
     */
    public void setListener(DownloadListener listener) {
        listeners.clear();
        listeners.add(listener);
    }

    public void start() {
        DownloadManager.getInstance().run(this);
    }
}
