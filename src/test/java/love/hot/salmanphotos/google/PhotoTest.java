/*
 * Runs GooglePhotosViewActvity against the stub server, which serves one copy of the placeholder
 * PNG as sun.png. The tests check the preview, a download into the shared folder, a failed
 * download, the menu's gallery and the up arrow. Each test first stores the photo URL through
 * view. It then waits on the main looper with Fixtures.await while the network threads answer.
 */
package love.hot.salmanphotos.google;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;

import com.sun.net.httpserver.HttpServer;

import imagedownloader.lite.fast.R;

import java.io.File;
import java.nio.file.Files;

import love.hot.salmanphotos.Utils.PreferenceManager;
import love.hot.salmanphotos.me.MyDownloadGallery;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;
    /**
     * This is the folder MyDownloadGallery reads and the folder the download test expects its file
     * in.
     */
    private final File downloads = new File(Environment.getExternalStorageDirectory(), "Photo Search");

    @Before
    public void serveAPhoto() throws Exception {
        server = Fixtures.serve(folder.getRoot(), "sun.png");
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private GooglePhotosViewActvity view(String name) {
        // The path is set before the activity is set up, because the screen takes its photo from
        // PreferenceManager.
        PreferenceManager.Setimagepath(System.getProperty("search.host") + "/images/" + name);
        return Robolectric.setupActivity(GooglePhotosViewActvity.class);
    }

    @Test
    public void previewsTheStoredPhotoAndAsksForStorage() throws Exception {
        GooglePhotosViewActvity activity = view("sun.png");
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Passes once the drawable no longer comes from the placeholder resource, that is, once
        // the served PNG has loaded.
        Fixtures.await(() -> shadowOf(activity.imageView.getDrawable()).getCreatedFromResId() != R.drawable.placeholder);
        assertTrue(activity.imageView.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void downloadSavesThePhoto() throws Exception {
        GooglePhotosViewActvity activity = view("sun.png");
        activity.findViewById(R.id.download).performClick();
        Fixtures.await(() -> "Download Folder Photo Search".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = downloads.listFiles();
        assertEquals(1, saved.length);
        // The name must be thirteen digits then .jpg, whatever the served file's type.
        assertTrue(saved[0].getName().matches("\\d{13}\\.jpg"));
        assertArrayEquals(Files.readAllBytes(new File(folder.getRoot(), "sun.png").toPath()), Files.readAllBytes(saved[0].toPath()));
        // The tiny PNG rounds to 0.00 on both sides, while the bar still reaches 100.
        assertEquals("0.00Mb/0.00Mb", activity.progressText.getText().toString());
        assertEquals(100, activity.progressBar.getProgress());
    }

    @Test
    public void aFailedDownloadResetsTheProgress() throws Exception {
        GooglePhotosViewActvity activity = view("missing.png");
        // Starting the bar at 40 shows that the error path sets it back to 0 rather than leaving
        // it.
        activity.progressBar.setProgress(40);
        activity.findViewById(R.id.download).performClick();
        Fixtures.await(() -> "error".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, activity.progressBar.getProgress());
        assertEquals(R.drawable.placeholder, shadowOf(activity.imageView.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void menuOpensTheGalleryWhichShowsTheSavedPhotos() throws Exception {
        GooglePhotosViewActvity activity = view("sun.png");
        shadowOf(activity).clickMenuItem(R.id.gallery);
        assertEquals(MyDownloadGallery.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The gallery only lists the folder, so two empty files are enough.
        downloads.mkdirs();
        new File(downloads, "1.jpg").createNewFile();
        new File(downloads, "2.jpg").createNewFile();
        MyDownloadGallery gallery = Robolectric.setupActivity(MyDownloadGallery.class);
        assertEquals(2, gallery.recyclerView.getAdapter().getItemCount());
        // Sorted by path, 2.jpg is the second item.
        assertEquals(new File(downloads, "2.jpg").getPath(), gallery.photoItems.get(1).imageUrl);
    }

    @Test
    public void upArrowLeaves() {
        GooglePhotosViewActvity activity = view("sun.png");
        // android.R.id.home is the up arrow's item, and clicking it must finish the screen.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
