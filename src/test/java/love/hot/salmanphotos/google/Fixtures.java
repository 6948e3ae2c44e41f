package love.hot.salmanphotos.google;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import searchserver.SearchServer;

/**
 * The stub search server on 127.0.0.1 over a folder of PNG files, and waits on the main looper.
 */
final class Fixtures {

    static HttpServer serve(File folder, String... names) throws IOException {
        for (String name : names) {
            Files.copy(Paths.get("src/main/res/drawable/placeholder.png"), new File(folder, name).toPath());
        }
        HttpServer server = SearchServer.start(0, folder);
        System.setProperty("search.host", "http://127.0.0.1:" + server.getAddress().getPort());
        return server;
    }

    /** Runs the main looper until done holds, while background threads answer. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Lays a view out as a 480 x 800 screen would, so that a RecyclerView binds its rows. */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }
}
