/*
 * Runs GooglePhotosMainActivitySearch against the stub server, which holds 105 cat files and one
 * dog file. The tests check paging, opening a photo, a failed request and the two-step back. Each
 * search starts from an intent that carries only the q extra. Results arrive on background
 * threads, so the tests wait with Fixtures.await.
 */
package love.hot.salmanphotos.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import love.hot.salmanphotos.Utils.PreferenceManager;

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
public class SearchTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;
    private String images;

    @Before
    public void serve105Cats() throws Exception {
        // Indices 0 to 104 hold cat000.png to cat104.png and index 105 holds dog.png. A cat search
        // therefore has 105 matches and a dog search has one.
        String[] names = new String[106];
        for (int i = 0; i < 105; i++) {
            names[i] = String.format("cat%03d.png", i);
        }
        names[105] = "dog.png";
        server = Fixtures.serve(folder.getRoot(), names);
        images = System.getProperty("search.host") + "/images/";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private GooglePhotosMainActivitySearch search(String query) throws Exception {
        Intent intent = new Intent().putExtra("q", query);
        return Robolectric.buildActivity(GooglePhotosMainActivitySearch.class, intent).setup().get();
    }

    @Test
    public void showsTheFirstPageThenTheNextAtTheEnd() throws Exception {
        GooglePhotosMainActivitySearch activity = search("cat");
        // adapter becomes non-null once the first page is shown, which marks the first answer as
        // handled.
        Fixtures.await(() -> activity.adapter != null);
        assertEquals("cat", activity.getTitle().toString());
        assertEquals(View.GONE, activity.loadingLayout.getVisibility());
        // The first page stops at 100 of the 105 cats.
        assertEquals(100, activity.photoItems.size());
        assertEquals(images + "cat000.png", activity.photoItems.get(0).imageUrl);
        assertEquals(images + "cat099.png", activity.photoItems.get(99).thumbnailURL);

        // Bringing row 99 into view and laying out reaches the end of the 100 loaded rows, which
        // asks for page 2. Its 5 remaining cats make 105.
        activity.recyclerView.scrollToPosition(99);
        Fixtures.layout(activity.recyclerView);
        Fixtures.await(() -> activity.photoItems.size() == 105);
        assertEquals(images + "cat100.png", activity.photoItems.get(100).imageUrl);
        assertEquals(2, activity.page);
        // start is 100 after page 2, which is the count of rows the first page gave.
        assertEquals(100, activity.start);
    }

    @Test
    public void tappingAPhotoOpensItsOriginal() throws Exception {
        GooglePhotosMainActivitySearch activity = search("dog");
        Fixtures.await(() -> activity.adapter != null);
        Fixtures.layout(activity.recyclerView);
        // With a single result, child 0 is the dog cell.
        activity.recyclerView.getChildAt(0).performClick();
        assertEquals(GooglePhotosViewActvity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(images + "dog.png", PreferenceManager.Getimagepath());
    }

    @Test
    public void aFailedRequestSaysSo() throws Exception {
        // Stopping the server first makes the request fail to connect.
        server.stop(0);
        GooglePhotosMainActivitySearch activity = search("cat");
        Fixtures.await(() -> "Something went to wrong!!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.loadingLayout.getVisibility());
    }

    @Test
    public void backTwiceLeaves() throws Exception {
        GooglePhotosMainActivitySearch activity = search("cat");
        // No time passes between the two presses, so the second press counts as the repeat.
        activity.onBackPressed();
        assertEquals("Please click back again to exists!!!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
