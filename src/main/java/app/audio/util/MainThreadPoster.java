package app.audio.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One worker thread that runs the posted jobs in order (SDK set-up, audio mixing); despite the name, not the main thread. */
public final class MainThreadPoster {
    private static final MainThreadPoster INSTANCE = new MainThreadPoster();

    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "MainThreadPoster");
        t.setDaemon(true);
        return t;
    });

    public static MainThreadPoster getInstance() {
        return INSTANCE;
    }

    public void post(Runnable task) {
        worker.execute(task);
    }

    public void execute(Runnable task) {
        worker.execute(task);
    }
}
