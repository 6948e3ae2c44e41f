/*
 * Builds the target File from a folder and a name. start then runs one HTTP GET on a new thread
 * with the shared Global.client and streams the body into that file in 8 KB chunks. Every callback
 * is posted through a Handler on the main looper. The start and progress listeners are read from
 * their fields while the thread runs, so they must be set before start.
 */
package love.hot.salmanphotos;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import love.hot.salmanphotos.Utils.Global;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Saves a URL as a file off the main thread and tells its listeners, on the main thread, of the
 * start, the progress and the end.
 */
public class DownloadTask {

    private final String url;
    private final File file;
    private DownloadStartListener startListener;
    private DownloadProgressListener progressListener;

    public DownloadTask(String url, String dirPath, String fileName) {
        this.url = url;
        this.file = new File(dirPath, fileName);
    }

    public void setOnStartListener(DownloadStartListener listener) {
        startListener = listener;
    }

    /**
     * A DownloadTask is never paused or cancelled, so these two listeners are never called.
     */
    public void setOnPauseListener(DownloadPauseListener listener) {
    }

    public void setOnCancelListener(DownloadCancelListener listener) {
    }

    public void setOnProgressListener(DownloadProgressListener listener) {
        progressListener = listener;
    }

    public void start(final DownloadListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try (Response response = Global.client.newCall(new Request.Builder().url(url).build()).execute()) {
                // A non-2xx answer such as 404 becomes an exception, so it reaches onError and the
                // start listener is never told.
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                main.post(startListener::onStart);
                // OkHttp gives -1 here when the server sends no length, and that value is passed
                // on unchanged in every progress.
                long total = response.body().contentLength();
                long current = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    for (int read; (read = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, read);
                        current += read;
                        // A new object is made per chunk because the posted lambda runs later and
                        // must see the count as it is now. For example, a 20000-byte body might
                        // post 8192, 16384 and 20000.
                        final DownloadProgress progress = new DownloadProgress(current, total);
                        main.post(() -> progressListener.onProgress(progress));
                    }
                }
                // This is posted only after both streams have closed, so the file is fully written
                // when onDownloadComplete runs.
                main.post(listener::onDownloadComplete);
            } catch (Exception e) {
                e.printStackTrace();
                main.post(() -> listener.onError(new DownloadError()));
            }
        }).start();
    }
}
