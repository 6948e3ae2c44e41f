package love.hot.salmanphotos.Utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.IOException;

import love.hot.salmanphotos.Call;
import love.hot.salmanphotos.Callback;
import love.hot.salmanphotos.Response;
import love.hot.salmanphotos.SearchResponse;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The app's HTTP client. The system property search.host, when set, takes the place of the
 * search host that the code names.
 */
public class Global {

    public static final OkHttpClient client = new OkHttpClient();

    public static Global initRetrofit(Context context) {
        return new Global();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * GETs url. The callback gets the body when the server answers with success, else a failure.
     */
    public Call<SearchResponse> login3(final String url) {
        final String host = System.getProperty("search.host");
        final Request request = new Request.Builder()
                .url(host == null ? url : url.replace("https://www.google.com", host)).build();
        return new Call<SearchResponse>() {
            @Override
            public void enqueue(final Callback<SearchResponse> callback) {
                final Call<SearchResponse> call = this;
                final Handler main = new Handler(Looper.getMainLooper());
                client.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(okhttp3.Call c, final IOException e) {
                        main.post(() -> callback.onFailure(call, e));
                    }

                    @Override
                    public void onResponse(okhttp3.Call c, okhttp3.Response response) throws IOException {
                        try (okhttp3.Response r = response) {
                            if (!r.isSuccessful()) {
                                onFailure(c, new IOException("HTTP " + r.code()));
                                return;
                            }
                            final SearchResponse body = new SearchResponse(r.body().string());
                            main.post(() -> callback.onResponse(call, new Response<>(body)));
                        }
                    }
                });
            }
        };
    }
}
