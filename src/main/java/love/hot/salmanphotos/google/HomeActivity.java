/*
 * Lists search history from the his table of id.db and starts searches. onCreate opens the
 * database and binds a HistoryAdapter to historyItems; onResume reloads every row, so the list
 * picks up changes made while the activity was away. The adapter calls startSearch, which opens
 * GooglePhotosMainActivitySearch with the query in the "q" extra, and deleteHistory, which removes
 * a row and reloads the list. Tapping the search field instead opens GooglePhotosMainActivity and
 * shows an ad.
 */
package love.hot.salmanphotos.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;

import imagedownloader.lite.fast.R;

import java.util.ArrayList;

import love.hot.salmanphotos.HistoryAdapter;
import love.hot.salmanphotos.model.SearchItem;

public class HomeActivity extends Activity implements HistoryAdapter.HistoryListener {


    public AppCompatAutoCompleteTextView searchView;
    public RecyclerView historyList;
    public ArrayList<SearchItem> historyItems = new ArrayList<>();
    public HistoryAdapter historyAdapter;
    public SQLiteDatabase database;
    public InterstitialAd interstitialAd;

    @Override
    public void startSearch(String query) {
        // GooglePhotosMainActivitySearch reads the "q" extra as its query and its title.
        startActivity(new Intent(HomeActivity.this, GooglePhotosMainActivitySearch.class).putExtra("q", query));
    }

    /**
     * After 200 ms the interstitial is shown if it has loaded and is still valid; otherwise,
     * including when it has been invalidated, a StartApp ad is shown instead.
     */
    public final void showInterstitial() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
        database = openOrCreateDatabase("id.db", Context.MODE_PRIVATE, null);
        // Each row holds an autoincrement id and the search text in data; creation is skipped when
        // the table already exists.
        database.execSQL("create table if not exists his(id integer primary key autoincrement,data text)");
        searchView = findViewById(R.id.auto);
        historyList = findViewById(R.id.rv);
        historyList.setLayoutManager(new LinearLayoutManager(this));
        // historyItems is shared with the adapter, so loadHistory refills it in place and then
        // only needs to notify.
        historyAdapter = new HistoryAdapter(historyItems, this, this);
        historyList.setAdapter(historyAdapter);
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, GooglePhotosMainActivity.class));
                showInterstitial();

            }
        });

        loadInterstitialAd();
    }

    public final void loadInterstitialAd() {
        this.interstitialAd = new InterstitialAd(this, getString(R.string.interstitial_placement));
        // Load a new interstitial ad.
        interstitialAd.loadAd();
    }

    public void loadHistory() {
        // Clearing first means repeated calls rebuild the list instead of duplicating rows.
        historyItems.clear();
        Cursor c = database.rawQuery("select * from his", null);
        if (c != null) {
            while (c.moveToNext()) {
                // Columns are read by position, both as strings: 0 is id and 1 is data, in the
                // order they were created in onCreate.
                historyItems.add(new SearchItem(c.getString(0), c.getString(1)));
            }
            c.close();
            historyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadHistory();
    }

    @Override
    public void onDestroy() {
        database.close();
        super.onDestroy();
    }

    @Override
    public void deleteHistory(String id) {
        // The id is bound as an argument, not concatenated into the SQL; an id with no matching
        // row deletes nothing, and the list is reloaded anyway.
        database.execSQL("delete from his where id=?", new Object[]{id});
        loadHistory();
    }
}
