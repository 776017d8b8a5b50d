/*
 * Each default method forwards to its partner, so an implementation can override either name and
 * still be reached by DownloadManager, which calls onComplete and onError.
 */
package app.audio.util;

/**
 * Result of a DownloadTask, on the main thread. The callers override one name of each pair:
 * onComplete = onSuccess, onError = onFailure.
 */
public interface DownloadListener {

    default void onComplete(DownloadTask task) {
        onSuccess(task);
    }

    default void onSuccess(DownloadTask task) {
    }

    default void onError(DownloadTask task, Throwable e) {
        onFailure(task, e);
    }

    default void onFailure(DownloadTask task, Throwable e) {
    }
}
