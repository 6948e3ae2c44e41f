package love.hot.salmanphotos;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads an image from an http(s) URL or a file path off the main thread and shows it in an
 * ImageView: ImageLoader.with(context).load(source).apply(options).into(view).
 */
public class ImageLoader {

    public static final ExecutorService pool = Executors.newFixedThreadPool(4);

    private String source;
    private RequestOptions options = new RequestOptions();

    public static ImageLoader with(Context context) {
        return new ImageLoader();
    }

    public ImageLoader load(String source) {
        this.source = source;
        return this;
    }

    public ImageLoader apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    public void into(final ImageView view) {
        // The view shows the latest source it was given, as a recycled grid cell may be handed
        // another image before an earlier one has loaded.
        view.setTag(source);
        if (options.placeholder != 0) {
            view.setImageResource(options.placeholder);
        }
        final String from = source;
        final int error = options.error;
        final Handler main = new Handler(Looper.getMainLooper());
        pool.execute(() -> {
            Bitmap bitmap = null;
            try (InputStream in = from.startsWith("http") ? new URL(from).openStream() : new FileInputStream(from)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                // Left null: the error image shows.
            }
            final Bitmap loaded = bitmap;
            main.post(() -> {
                if (view.getTag() != from) {
                    return;
                }
                if (loaded != null) {
                    view.setImageBitmap(loaded);
                } else if (error != 0) {
                    view.setImageResource(error);
                }
            });
        });
    }
}
