package love.hot.salmanphotos.Utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * The app's HTTP client and its search API. The system property search.host, when set, takes the
 * place of the search host that the code names.
 */
public class Global {

    public static final OkHttpClient client = new OkHttpClient();

    public interface SearchApi {
        /**
         * GETs url. An answer that is not an HTTP success comes with a null body().
         */
        @GET
        Call<ResponseBody> search(@Url String url);
    }

    public static SearchApi initRetrofit(Context context) {
        OkHttpClient searchClient = client.newBuilder().addInterceptor(chain -> {
            String host = System.getProperty("search.host");
            String url = chain.request().url().toString();
            return chain.proceed(host == null ? chain.request()
                    : chain.request().newBuilder().url(url.replace("https://www.google.com", host)).build());
        }).build();
        Handler main = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder().baseUrl("https://www.google.com/").client(searchClient)
                .callbackExecutor(main::post).build().create(SearchApi.class);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
