/*
 * Runs each started DownloadTask on a cached thread pool, writes it to the task's target path,
 * then reports to every listener of the task on the main thread. Local files are copied through
 * AudioCache.copy; anything else is fetched with one shared OkHttp client after ServerUrls.resolve
 * turns it into a full URL. Any failure deletes the target file before the listeners hear of it.
 * The manager is a lazily created singleton for the whole process.
 */
package app.audio.util;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads files on worker threads with OkHttp; the listeners hear of the result on the main thread.
 * A URL without scheme is a backend path (ServerUrls); an existing local file is copied.
 */
public class DownloadManager {

    private static DownloadManager instance;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    /**
     * A cached pool starts a thread for each concurrent download and reuses idle ones.
     */
    private final ExecutorService workers = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The application is not used; this only creates the singleton early.
     */
    public static void init(Application application) {
        getInstance();
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public DownloadTask createTask(String url) {
        return new DownloadTask(url);
    }

    public DownloadTask create(String url) {
        return createTask(url);
    }

    void run(final DownloadTask task) {
        workers.execute(() -> {
            try {
                download(task);
                mainHandler.post(() -> {
                    for (DownloadListener l : task.listeners) {
                        l.onComplete(task);
                    }
                });
            } catch (Exception e) {
                // Removes a partly written file, so a failed download does not leave a partial
                // file at the target path.
                new File(task.getTargetFilePath()).delete();
                mainHandler.post(() -> {
                    for (DownloadListener l : task.listeners) {
                        l.onError(task, e);
                    }
                });
            }
        });
    }

    private void download(DownloadTask task) throws IOException {
        // The target path has to be set on the task before start, since it is opened first.
        File target = new File(task.getTargetFilePath());
        File dir = target.getParentFile();
        if (dir != null) {
            // Creates missing parent folders; the result is ignored, and a failure shows up when
            // the file is opened.
            dir.mkdirs();
        }
        // An existing local file is copied instead of downloaded.
        if (new File(task.getUrl()).isFile()) {
            if (!AudioCache.copy(task.getUrl(), target.getAbsolutePath())) {
                throw new IOException(task.getUrl());
            }
            return;
        }
        Request request = new Request.Builder().url(ServerUrls.resolve(task.getUrl())).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                // A non-2xx answer or a missing body becomes an IOException such as 404 plus the
                // URL, which run reports through onError.
                throw new IOException(response.code() + " " + request.url());
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[8192];
                int n;
                // read returns -1 at the end of the stream, which ends the loop.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
        }
    }
}
