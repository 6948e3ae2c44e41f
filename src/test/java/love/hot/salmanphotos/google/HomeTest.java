/*
 * Drives HomeActivity under Robolectric with two saved searches. The tests check that the history
 * list shows them in id order and that a row tap starts a search for its text. They also check
 * that delete removes just that row from his and from the list. The last test follows the search
 * field through GooglePhotosMainActivity to a saved and started search.
 */
package love.hot.salmanphotos.google;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import imagedownloader.lite.fast.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private HomeActivity home;

    @Before
    public void showTwoSavedSearches() {
        // Only create runs at first, so home.database is open and the two rows are in his before
        // the rest of the lifecycle runs.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).create();
        home = controller.get();
        home.database.execSQL("insert into his(data) values('cats'),('red cars')");
        controller.start().resume().visible();
        // Measuring and laying out the list makes the RecyclerView bind its rows, so getChildAt
        // has views to return.
        Fixtures.layout(home.historyList);
    }

    private String row(int position) {
        return ((TextView) home.historyList.getChildAt(position).findViewById(R.id.query)).getText().toString();
    }

    private String savedQueries() {
        StringBuilder queries = new StringBuilder();
        // Rows are ordered by id and joined with ';', so the setup rows read as cats;red cars;.
        try (Cursor c = home.database.rawQuery("select data from his order by id", null)) {
            while (c.moveToNext()) {
                queries.append(c.getString(0)).append(';');
            }
        }
        return queries.toString();
    }

    @Test
    public void listsSavedSearchesInOrder() {
        assertEquals(2, home.historyList.getChildCount());
        assertEquals("cats", row(0));
        assertEquals("red cars", row(1));
    }

    @Test
    public void tappingARowRunsItsSearch() {
        // Child 1 is the second row, so its query, red cars, must be what is sent.
        home.historyList.getChildAt(1).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(GooglePhotosMainActivitySearch.class.getName(), intent.getComponent().getClassName());
        assertEquals("red cars", intent.getStringExtra("q"));
    }

    @Test
    public void deleteRemovesThatRowOnly() {
        home.historyList.getChildAt(0).findViewById(R.id.delete).performClick();
        // A second layout lets the list rebind after the delete, before its children are counted.
        Fixtures.layout(home.historyList);
        assertEquals("red cars;", savedQueries());
        assertEquals(1, home.historyList.getChildCount());
        assertEquals("red cars", row(0));
    }

    @Test
    public void searchFieldOpensNewSearchWhichSavesAndRunsTheQuery() {
        home.searchView.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(GooglePhotosMainActivity.class.getName(), intent.getComponent().getClassName());
        GooglePhotosMainActivity search = Robolectric.buildActivity(GooglePhotosMainActivity.class, intent).setup().get();
        search.searchField.setText("blue sky");
        // The new query is appended after the two setup rows, so it must carry the last id.
        search.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("cats;red cars;blue sky;", savedQueries());
        intent = shadowOf(search).getNextStartedActivity();
        assertEquals(GooglePhotosMainActivitySearch.class.getName(), intent.getComponent().getClassName());
        assertEquals("blue sky", intent.getStringExtra("q"));
    }
}
