/*
 * Lists the folder's files once in onCreate, sorted, and shows them through GooglePhotosAdapters
 * in three columns. Files added later appear only when the screen is created again.
 */
package love.hot.salmanphotos.me;

import android.os.Bundle;
import android.os.Environment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import imagedownloader.lite.fast.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import love.hot.salmanphotos.Adapter.GooglePhotosAdapters;
import love.hot.salmanphotos.BaseActivity;
import love.hot.salmanphotos.model.GooglePhotoItem;

/**
 * Grid of the images saved in the folder named app_name at the external storage root, where
 * GooglePhotosViewActvity downloads to.
 */
public class MyDownloadGallery extends BaseActivity {

    public RecyclerView recyclerView;
    public ArrayList<GooglePhotoItem> photoItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.google_activity_main);
        File[] files = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name)).listFiles();
        // listFiles gives null when the folder is missing, which leaves an empty grid.
        if (files != null) {
            // Files sort by path text, so 10.jpg comes before 2.jpg.
            Arrays.sort(files);
            for (File file : files) {
                // The local path serves as both thumbnail and original, so a tap opens the photo
                // screen on the saved file.
                photoItems.add(new GooglePhotoItem(file.getAbsolutePath(), file.getAbsolutePath()));
            }
        }
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new GooglePhotosAdapters(this, photoItems));
    }
}
