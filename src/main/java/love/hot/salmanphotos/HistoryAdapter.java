/*
 * Binds each SearchItem to a history_item row that shows its query text, and hands taps to a
 * HistoryListener. A tap on the row passes the query text, and a tap on the delete view passes the
 * row's id. The adapter never changes items itself, so any removal must come through the list it
 * was given.
 */
package love.hot.salmanphotos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import imagedownloader.lite.fast.R;

import java.util.ArrayList;

import love.hot.salmanphotos.model.SearchItem;

/**
 * Lists saved searches. A tap on a row runs its query, its delete button removes it.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {

    /**
     * Implemented by the screen that holds the list; each method runs on a click.
     */
    public interface HistoryListener {
        void startSearch(String query);

        void deleteHistory(String id);
    }

    public ArrayList<SearchItem> items;
    public Context context;
    public HistoryListener listener;

    public HistoryAdapter(ArrayList<SearchItem> items, Context context, HistoryListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.history_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SearchItem item = items.get(position);
        holder.query.setText(item.data);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The saved text is passed, not the id, so the search runs exactly as it was
                // typed.
                listener.startSearch(item.data);
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the id is passed, which keeps rows with the same query text apart.
                listener.deleteHistory(item.id);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView query;
        public View delete;

        public ViewHolder(View view) {
            super(view);
            query = view.findViewById(R.id.query);
            delete = view.findViewById(R.id.delete);
        }
    }
}
