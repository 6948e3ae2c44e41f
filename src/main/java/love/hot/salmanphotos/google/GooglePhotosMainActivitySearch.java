/*
 * Runs a Google image search for the query passed in the "q" extra and shows the results in a
 * three-column grid. onCreate builds the first search URL with start=0 and ijn=1 and calls
 * searchPhotos. searchPhotos clears photoItems, shows the loading view and, on a response, parses
 * the JSON into GooglePhotoItem objects and installs a new adapter over that same list. Scrolling
 * near the end makes the endless-scroll listener advance page and start and call fetchPage, which
 * appends to photoItems and notifies the existing adapter. Both requests use the Retrofit service
 * from Global.initRetrofit, and on a network failure a StartApp ad is shown when isAppInForeground
 * returns true.
 */
package love.hot.salmanphotos.google;

import android.app.ActivityManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;

import imagedownloader.lite.fast.R;

import java.io.IOException;
import java.util.ArrayList;

import love.hot.salmanphotos.Adapter.GooglePhotosAdapters;
import love.hot.salmanphotos.BaseActivity;
import love.hot.salmanphotos.Utils.EndlessRecyclerViewScrollListener;
import love.hot.salmanphotos.Utils.Global;
import love.hot.salmanphotos.model.GooglePhotoItem;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GooglePhotosMainActivitySearch extends BaseActivity {

    public RecyclerView recyclerView;
    /**
     * Shared by searchPhotos, fetchPage and the adapter; both callbacks add to it in place, so the
     * adapter sees new items once it is notified.
     */
    public ArrayList<GooglePhotoItem> photoItems = new ArrayList<>();
    public GooglePhotosAdapters adapter;
    public RelativeLayout loadingLayout;
    /**
     * Value of the ijn parameter for the next page; it and start are advanced only in onLoadMore.
     */
    public int page = 1;
    public int start = 0;
    public String query = "";
    public SQLiteDatabase database;
    public InterstitialAd interstitialAd;
    /**
     * Set by the first Back press and reset by a Runnable posted 2000 ms later.
     */
    public boolean exitPending = false;

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit: the first only arms exitPending and shows a toast, and
        // a second press before the reset reaches super.onBackPressed.
        if (exitPending) {
            super.onBackPressed();
        } else {
            exitPending = true;
            Toast.makeText(this, "Please click back again to exists!!!", Toast.LENGTH_LONG).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        }
    }

    // True if any running task has one of this app's activities at its base
    public boolean isAppInForeground(Context context) {
        // Package names are compared case-insensitively and the loop returns on the first match;
        // an empty task list gives false.
        for (ActivityManager.RunningTaskInfo task : ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(Integer.MAX_VALUE)) {
            if (context.getPackageName().equalsIgnoreCase(task.baseActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    //Function to fetch the next page from google and append it to the list
    public final void fetchPage(String url) {
        // Unlike searchPhotos this shows no loading view, so later pages load while the grid stays
        // visible.
        Call<ResponseBody> call = Global.initRetrofit(GooglePhotosMainActivitySearch.this).search(url);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null) {
                    try {
                        // Strips the ")]}'" prefix from the body so the remainder parses as a JSON
                        // object.
                        String responseText = response.body().string().replaceAll("\\)]\\}'", "");
                        JSONObject responseJSON = new JSONObject(responseText);
                        // Expected shape: ichunklite.results is an array whose items carry
                        // viewer_metadata.original_image.url and large_thumbnail_url. A missing
                        // key throws JSONException and stops the loop, and the items already added
                        // are kept.
                        JSONObject ichunklite = responseJSON.getJSONObject("ichunklite");
                        JSONArray resultsArray = ichunklite.getJSONArray("results");
                        if (resultsArray.length() > 0) {
                            for (int i = 0; i < resultsArray.length(); i++) {
                                JSONObject resultObject = resultsArray.getJSONObject(i);
                                JSONObject imageMetas = resultObject.getJSONObject("viewer_metadata");
                                JSONObject originalImageObject = imageMetas.getJSONObject("original_image");
                                String imageUrl = originalImageObject.getString("url");
                                String thumbnailURL = resultObject.getString("large_thumbnail_url");
                                photoItems.add(new GooglePhotoItem(imageUrl, thumbnailURL));
                            }
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        Global.showToast(GooglePhotosMainActivitySearch.this, "Something went to wrong!!");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Global.showToast(GooglePhotosMainActivitySearch.this, "Something went to wrong!!");
                    }

                    if (photoItems != null) {

                        // Notifies the adapter that searchPhotos installed; that adapter wraps
                        // this same photoItems list.
                        adapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("error", t + "");
                // The check uses the application context, and showStartAppAd shows the ad 200 ms
                // later.
                if (isAppInForeground(getApplicationContext())) {
                    showStartAppAd();

                }
                Global.showToast(GooglePhotosMainActivitySearch.this, "Something went to wrong!!");
            }
        });


    }

    //Function to search given query
    public final void searchPhotos(String url) {
        // Cleared before the request so a new search never mixes with earlier results. The loading
        // view stays up until a response or a failure arrives.
        photoItems.clear();
        showLoading();
        Call<ResponseBody> call = Global.initRetrofit(GooglePhotosMainActivitySearch.this).search(url);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Hidden before parsing, so the loading view goes away even when parsing below
                // fails.
                hideLoading();

                if (response.body() != null) {
                    try {
                        String responseText = response.body().string().replaceAll("\\)]\\}'", "");
                        JSONObject responseJSON = new JSONObject(responseText);
                        JSONObject ichunklite = responseJSON.getJSONObject("ichunklite");
                        JSONArray resultsArray = ichunklite.getJSONArray("results");
                        if (resultsArray.length() > 0) {
                            for (int i = 0; i < resultsArray.length(); i++) {
                                JSONObject resultObject = resultsArray.getJSONObject(i);
                                JSONObject imageMetas = resultObject.getJSONObject("viewer_metadata");
                                JSONObject originalImageObject = imageMetas.getJSONObject("original_image");
                                String imageUrl = originalImageObject.getString("url");
                                String thumbnailURL = resultObject.getString("large_thumbnail_url");
                                photoItems.add(new GooglePhotoItem(imageUrl, thumbnailURL));
                            }
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        Global.showToast(GooglePhotosMainActivitySearch.this, "Something went to wrong!!");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Global.showToast(GooglePhotosMainActivitySearch.this, "Something went to wrong!!");
                    }

                    if (photoItems != null) {

                        // Each search builds a fresh adapter over photoItems and replaces the one
                        // the RecyclerView held; fetchPage later notifies whichever adapter this
                        // field holds.
                        adapter = new GooglePhotosAdapters(GooglePhotosMainActivitySearch.this, photoItems);
                        recyclerView.setAdapter(adapter);
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The loading view is also hidden on failure, so a network error never leaves it
                // showing.
                hideLoading();
                Log.e("error", t + "");
                if (isAppInForeground(getApplicationContext())) {
                    showStartAppAd();

                }
                Global.showToast(GooglePhotosMainActivitySearch.this, "Something went to wrong!!");
            }
        });


    }

    public void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Creates a Facebook Audience Network interstitial for the placement in
     * R.string.interstitial_placement and starts loading it.
     */
    public final void loadInterstitialAd() {
        this.interstitialAd = new InterstitialAd(this, getString(R.string.interstitial_placement));

        // Load a new interstitial ad.
        interstitialAd.loadAd();
    }

    /**
     * Posts StartAppAd.showAd to run 200 ms later on a Handler bound to the calling thread's
     * Looper.
     */
    public final void showStartAppAd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                StartAppAd.showAd(getApplicationContext());
            }
        }, 200);
    }

    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.google_activity_main);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // fav.db and its fav table are created if absent; the connection stays open until
        // onDestroy closes it.
        database = openOrCreateDatabase("fav.db", Context.MODE_PRIVATE, null);
        database.execSQL("create table if not exists fav(id integer primary key autoincrement,url text)");
        loadingLayout = findViewById(R.id.rl1);
        recyclerView = findViewById(R.id.recycler_view);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // Without extras, query keeps its initial empty value and the title is left unchanged.
            query = b.getString("q");
            setTitle(query);
        }
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        // Three columns: positions the adapter reports as headers take all three spans, and every
        // other item takes one.
        final GridLayoutManager gl = new GridLayoutManager(this, 3);
        gl.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                if (adapter.isHeader(i)) {
                    return gl.getSpanCount();
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(gl);
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(gl) {
            @Override
            public void onLoadMore(int currentPage, int totalItemsCount, RecyclerView view) {
                // page and start advance together. The first search used start=0 and ijn=1, so
                // the first scroll asks for start=100 and ijn=2.
                page++;
                start += 100;
                // Same URL as the first search except for start and ijn; Uri.encode escapes the
                // query, so a space becomes %20.
                String url ="https://www.google.com/search?q=" + Uri.encode(query) + "&tbm=isch&biw=706&bih=754&async=_fmt:json&asearch=ichunklite&ved=&vet=&start=" + start + "&ijn=" + page + "&imgvl=";
                try{
                    // The try only catches errors thrown while enqueuing; responses and failures
                    // are handled in fetchPage's callbacks.
                    fetchPage(url);
                }catch (Exception e){e.printStackTrace();}

            }
        });
        loadInterstitialAd();
        // First page: start=0 and ijn=1 match the initial values of start and page, which
        // onLoadMore advances from.
        searchPhotos("https://www.google.com/search?q=" + Uri.encode(query) + "&tbm=isch&biw=706&bih=754&async=_fmt:json&asearch=ichunklite&ved=&vet=&start=0&ijn=1&imgvl=");

    }

    @Override
    public void onDestroy() {
        // Closes the connection opened in onCreate before the activity is torn down.
        database.close();
        super.onDestroy();
    }
}
