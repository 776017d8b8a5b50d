/*
 * Wraps one shared single-thread executor, so every posted job runs alone, in posting order, on a
 * daemon thread.
 */
package app.audio.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One worker thread that runs the posted jobs in order (SDK set-up, audio mixing). */
public final class BackgroundPoster {
    private static final BackgroundPoster INSTANCE = new BackgroundPoster();

    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "BackgroundPoster");
        t.setDaemon(true);
        return t;
    });

    public static BackgroundPoster getInstance() {
        return INSTANCE;
    }

    /**
     * Same as execute; a slow job delays every job queued after it.
     */
    public void post(Runnable task) {
        worker.execute(task);
    }

    public void execute(Runnable task) {
        worker.execute(task);
    }
}
