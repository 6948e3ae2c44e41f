/*
 * Shows a full-size preview of the image at the path PreferenceManager.Getimagepath() returns and
 * lets the user download it into a folder named after the app on external storage. onCreate loads
 * the preview with Glide, requests write permission when needed and hides the progress views. play
 * shows an ad and calls downloadImage in mode "d". downloadImage builds a DownloadTask whose
 * listeners turn the spinning bar into a percentage, display megabyte counts, and report
 * completion or an error with toasts.
 */
package love.hot.salmanphotos.google;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;

import imagedownloader.lite.fast.R;

import java.io.File;
import java.util.Locale;

import love.hot.salmanphotos.BaseActivity;
import love.hot.salmanphotos.DownloadCancelListener;
import love.hot.salmanphotos.DownloadError;
import love.hot.salmanphotos.DownloadListener;
import love.hot.salmanphotos.DownloadPauseListener;
import love.hot.salmanphotos.DownloadProgress;
import love.hot.salmanphotos.DownloadProgressListener;
import love.hot.salmanphotos.DownloadStartListener;
import love.hot.salmanphotos.DownloadTask;
import love.hot.salmanphotos.Downloader;
import love.hot.salmanphotos.Utils.PreferenceManager;
import love.hot.salmanphotos.me.MyDownloadGallery;

public class GooglePhotosViewActvity extends BaseActivity {

    public ImageView imageView;
    public TextView progressText;
    public ProgressBar progressBar;
    public InterstitialAd interstitialAd;
    public boolean exitPending = false;


    public final void loadInterstitialAd() {
        this.interstitialAd = new InterstitialAd(this, getString(R.string.interstitial_placement));

        // Load a new interstitial ad.
        interstitialAd.loadAd();
    }

    /**
     * After 200 ms a StartApp ad is shown, then also the interstitial if it has loaded; an
     * invalidated interstitial returns without being shown.
     */
    public final void showInterstitialAd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                StartAppAd.showAd(getApplicationContext());
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    if (interstitialAd.isAdInvalidated()) {
                        return;
                    }

                    interstitialAd.show();
                }
            }
        }, 200);
    }

    @Override
    public void onBackPressed() {
        // The first press calls StartAppAd.onBackPressed and arms exitPending; only a second press
        // within 2000 ms finishes the activity.
        if (exitPending) {
            super.onBackPressed();
        } else {
            StartAppAd.onBackPressed(this);
            exitPending = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_LONG).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.google_photo_view_activity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        progressText = findViewById(R.id.textViewProgressOne);
        progressBar = findViewById(R.id.progressBarOne);
        imageView = findViewById(R.id.image_preview);
        loadInterstitialAd();
        // Storage write permission is requested only when it is not granted and no rationale
        // should be shown.
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }

        // The placeholder drawable shows while the image loads and also stays in place when
        // loading fails.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.placeholder).error(R.drawable.placeholder);
        Glide.with(GooglePhotosViewActvity.this).load(PreferenceManager.Getimagepath()).apply(options).into(imageView);
        // Progress views stay hidden until downloadImage makes the bar visible.
        progressBar.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.gallery, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // super is still called for every item, including the gallery item.
        if (item.getItemId() == R.id.gallery) {
            startActivity(new Intent(this, MyDownloadGallery.class));
            showInterstitialAd();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Takes a View so it can serve as a click handler; it downloads the same path shown in the
     * preview, and mode "d" adds a completion toast.
     */
    public void play(View v) {
        showInterstitialAd();
        downloadImage(PreferenceManager.Getimagepath(), "d");
    }


    /**
     * For example, 524288 and 1572864 bytes give "0.50Mb/1.50Mb".
     */
    public static String formatProgress(long downloaded, long total) {
        return formatMegabytes(downloaded) + "/" + formatMegabytes(total);
    }

    /**
     * Divides by 1048576 (1024 × 1024) and keeps two decimals with an English locale, so the
     * separator is always a dot; 1572864 gives "1.50Mb".
     */
    public static String formatMegabytes(long bytes) {
        return String.format(Locale.ENGLISH, "%.2fMb", bytes / 1048576d);
    }

    public void downloadImage(String link, String mode) {


        // The bar spins, indeterminate and tinted blue, until the task reports that it has started
        // or made progress.
        progressBar.setVisibility(View.VISIBLE);

        progressBar.setIndeterminate(true);

        Drawable progressDrawable = progressBar.getIndeterminateDrawable();
        progressDrawable.setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);

        // The target is a folder named after R.string.app_name at the external storage root;
        // mkdirs also creates any missing parent folders.
        final File downloadDir = new File(Environment.getExternalStorageDirectory(), getApplicationContext().getString(R.string.app_name));
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }

        // A millisecond timestamp gives each download its own file name unless two downloads start
        // in the same millisecond.
        final String fileName = System.currentTimeMillis() + ".jpg";

        final DownloadTask task = Downloader.download(link, downloadDir.getAbsolutePath(), fileName).build();
        task.setOnStartListener(new DownloadStartListener() {
            @Override
            public void onStart() {
                progressBar.setIndeterminate(false);
            }
        });
        task.setOnPauseListener(new DownloadPauseListener() {
            @Override
            public void onPause() {
            }
        });
        task.setOnCancelListener(new DownloadCancelListener() {
        });
        task.setOnProgressListener(new DownloadProgressListener() {
            @Override
            public void onProgress(DownloadProgress progress) {
                // Multiplies before dividing so integer division keeps the percentage; 524288 of
                // 1048576 bytes gives 50.
                final long percents = (progress.currentBytes * 100) / progress.totalBytes;
                progressBar.setProgress((int) percents);
                progressText.setText(formatProgress(progress.currentBytes, progress.totalBytes));
                progressBar.setIndeterminate(false);
            }

        });
        task.start(new DownloadListener() {
            @Override
            public void onDownloadComplete() {
                // Only mode "d" shows a toast naming the folder; other modes finish without a
                // message.
                if (mode.equals("d")) {
                    Toast.makeText(getApplicationContext(), "Download Folder " + getString(R.string.app_name), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(DownloadError error) {
                // Clears the text and sets the bar to a determinate zero, so a failed download
                // leaves no old progress on screen.
                progressText.setText("");
                progressBar.setIndeterminate(false);
                progressBar.setProgress(0);
                Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_SHORT).show();
            }
        });
    }


}
