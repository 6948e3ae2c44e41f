/*
 * The database handle is opened in onCreate, kept in a field for the editor callback, and closed
 * in onDestroy. Only the search action is handled. The query, even an empty one, is saved before
 * the next screen starts.
 */
package love.hot.salmanphotos.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import imagedownloader.lite.fast.R;

/**
 * New search: the submitted query is saved in table his of id.db, then its results screen opens.
 */
public class GooglePhotosMainActivity extends Activity {

    public EditText searchField;
    public SQLiteDatabase database;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.google_search_activity);
        database = openOrCreateDatabase("id.db", Context.MODE_PRIVATE, null);
        searchField = findViewById(R.id.search);
        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves other actions, such as done or next, to the field's
                // default handling.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                String query = v.getText().toString();
                // The bound argument stores any quotes in the query as typed. Table his must
                // already exist in id.db, since only the file is created here.
                database.execSQL("insert into his(data) values(?)", new Object[]{query});
                startActivity(new Intent(GooglePhotosMainActivity.this, GooglePhotosMainActivitySearch.class).putExtra("q", query));
                return true;
            }
        });
    }

    @Override
    public void onDestroy() {
        database.close();
        super.onDestroy();
    }
}
