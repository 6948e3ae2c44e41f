/*
 * Shows the privacy policy page in a WebView under the title "Privacy Policy", loading a fixed URL
 * when the activity is created.
 */
package love.hot.salmanphotos.google;

import android.os.Bundle;
import android.webkit.WebView;

import imagedownloader.lite.fast.R;

import love.hot.salmanphotos.BaseActivity;

public class PrivacyActvity extends BaseActivity {

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_dialog);
        setTitle("Privacy Policy");
        web = findViewById(R.id.web);
        web.loadUrl("https://policy.example/home");
    }

    /**
     * Assigned in onCreate after setContentView, so it is null before then.
     */
    public WebView web;
}
