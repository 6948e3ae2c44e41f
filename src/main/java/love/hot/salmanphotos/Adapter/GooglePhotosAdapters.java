/*
 * Binds each GooglePhotoItem of the caller's list to one ImageView cell. Glide loads the item's
 * thumbnail URL into the cell. A tap stores the item's image URL in PreferenceManager, then starts
 * GooglePhotosViewActvity. The adapter keeps the list it is given rather than a copy, so the
 * activity that owns that list and this grid see the same items.
 */
package love.hot.salmanphotos.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import imagedownloader.lite.fast.R;

import java.util.ArrayList;

import love.hot.salmanphotos.Utils.PreferenceManager;
import love.hot.salmanphotos.google.GooglePhotosViewActvity;
import love.hot.salmanphotos.model.GooglePhotoItem;

/**
 * Grid of thumbnails. Tapping one opens the photo screen for its original image.
 */
public class GooglePhotosAdapters extends RecyclerView.Adapter<GooglePhotosAdapters.ViewHolder> {

    public Activity activity;
    public ArrayList<GooglePhotoItem> items;

    public GooglePhotosAdapters(Activity activity, ArrayList<GooglePhotoItem> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * Every position holds a photo: the grid has no header rows.
     */
    public boolean isHeader(int position) {
        return false;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(activity.getLayoutInflater().inflate(R.layout.photo_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final GooglePhotoItem item = items.get(position);
        // The placeholder shows while the thumbnail loads, and it stays in place if loading fails.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.placeholder).error(R.drawable.placeholder);
        Glide.with(activity).load(item.thumbnailURL).apply(options).into(holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path is stored before the screen starts, because that screen takes its image
                // from this stored value.
                PreferenceManager.Setimagepath(item.imageUrl);
                activity.startActivity(new Intent(activity, GooglePhotosViewActvity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public ViewHolder(View view) {
            super(view);
            // The inflated root itself is the cell, so the root view of photo_item must be an
            // ImageView or this cast fails.
            image = (ImageView) view;
        }
    }
}
