/*
 * Runs tasks on a shared cached pool: idle threads are reused, and a new one is made whenever all
 * are busy, with no upper bound.
 */
package app.audio.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Background threads for short jobs (network, files). */
public final class ThreadPool {
    private static final ThreadPool INSTANCE = new ThreadPool();

    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "ThreadPool");
        // Daemon threads do not keep the JVM alive at exit.
        t.setDaemon(true);
        return t;
    });

    public static ThreadPool getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
