package love.hot.salmanphotos;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens with an action bar. Its up arrow, where a screen turns it on, closes the
 * screen.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
