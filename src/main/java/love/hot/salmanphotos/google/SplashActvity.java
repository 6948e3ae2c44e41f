/*
 * Initialises the StartApp SDK, shows a pre-splash layout and, after 2000 ms, swaps in the splash
 * layout. The View-taking methods go, opengallery and policy open the home screen, the download
 * gallery and the privacy page. go and opengallery also show an ad 200 ms later, using the
 * interstitial when it is ready and a StartApp ad otherwise.
 */
package love.hot.salmanphotos.google;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.facebook.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import imagedownloader.lite.fast.R;

import love.hot.salmanphotos.me.MyDownloadGallery;

public class SplashActvity extends Activity {

    public InterstitialAd interstitialAd;
    public final void showInterstitialAd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    // An invalidated interstitial, like one that has not loaded, falls back to
                    // StartAppAd.showAd.
                    if (interstitialAd.isAdInvalidated()) {
                        StartAppAd.showAd(getApplicationContext());
                        return;
                    }

                    interstitialAd.show();
                } else {
                    StartAppAd.showAd(getApplicationContext());
                }
            }
        }, 200);
    }

    public void go(View v) {
        startActivity(new Intent(this, HomeActivity.class));
        showInterstitialAd();
        // Finishing removes the splash from the back stack, so Back from the home screen does not
        // return here.
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialised before any layout or ad call, and disableSplash turns off
        // StartApp's own splash screen.
        StartAppSDK.init(this, getString(R.string.start_app_aduint), false);
        StartAppAd.disableSplash();
        setContentView(R.layout.pre_spalsh_activity);
        loadInterstitialAd();
        // After 2000 ms the pre-splash layout is replaced in this same activity; no new activity
        // is started.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setContentView(R.layout.spalsh_actvity);
            }
        }, 2000);
    }

    public void opengallery(View v) {
        // Permission is requested when it is missing or when a rationale should be shown; the
        // gallery opens only when permission is granted and no rationale is due.
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        } else {
            startActivity(new Intent(this, MyDownloadGallery.class));
            showInterstitialAd();
        }

    }

    public void policy(View v) {
        startActivity(new Intent(this, PrivacyActvity.class));
    }

    public final void loadInterstitialAd() {
        this.interstitialAd = new InterstitialAd(this, getString(R.string.interstitial_placement));

        // Load a new interstitial ad.
        interstitialAd.loadAd();
    }


}
