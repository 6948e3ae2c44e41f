/*
 * Checks SplashActvity with Robolectric's paused main looper. The buttons appear only after 2000
 * ms. Go opens HomeActivity and closes the splash. Gallery waits for the storage permission before
 * it opens MyDownloadGallery. Privacy Policy opens PrivacyActvity on its page.
 */
package love.hot.salmanphotos.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import imagedownloader.lite.fast.R;

import java.time.Duration;

import love.hot.salmanphotos.me.MyDownloadGallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Built anew for each test, since JUnit makes a new instance per test method.
     */
    private final SplashActvity splash = Robolectric.setupActivity(SplashActvity.class);

    private ShadowActivity click(int id) {
        // Runs 2000 ms first so the buttons exist, then 200 ms after the click for anything the
        // click posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        splash.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return shadowOf(splash);
    }

    @Test
    public void showsThreeButtonsAfter2000Ms() {
        // Before any looper time passes, the Go button is not yet in the view tree.
        assertNull(splash.findViewById(R.id.go));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals("Go", ((Button) splash.findViewById(R.id.go)).getText().toString());
        assertEquals("Gallery", ((Button) splash.findViewById(R.id.opengallery)).getText().toString());
        assertEquals("Privacy Policy", ((Button) splash.findViewById(R.id.policy)).getText().toString());
    }

    @Test
    public void goOpensHomeAndClosesSplash() {
        assertEquals(HomeActivity.class.getName(), click(R.id.go).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void galleryAsksForStorageFirstThenOpens() {
        ShadowActivity shadow = click(R.id.opengallery);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadow.getLastRequestedPermission().requestedPermissions[0]);
        // The request shows up as a started activity with the permission-request action, and
        // nothing else is started.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadow.getNextStartedActivity().getAction());
        assertNull(shadow.getNextStartedActivity());
        shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        // With a rationale to show, a second click still makes a new request and starts no other
        // screen.
        assertNotSame(shadow.getLastRequestedPermission(), click(R.id.opengallery).getLastRequestedPermission());
        assertNull(shadow.getNextStartedActivity());
        // As on Android, a granted permission needs no rationale.
        shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        // Only once the permission is granted does the click open the gallery.
        shadowOf(splash.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(MyDownloadGallery.class.getName(), click(R.id.opengallery).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void policyShowsThePolicyPage() {
        Intent intent = click(R.id.policy).getNextStartedActivity();
        // The started intent is fed to PrivacyActvity to check where it points.
        PrivacyActvity privacy = Robolectric.buildActivity(PrivacyActvity.class, intent).setup().get();
        assertEquals("Privacy Policy", privacy.getTitle().toString());
        // The WebView must have loaded the policy address.
        assertEquals("https://policy.example/home", shadowOf(privacy.web).getLastLoadedUrl());
    }
}
