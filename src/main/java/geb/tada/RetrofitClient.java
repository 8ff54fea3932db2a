/*
 * Holds one lazily built Retrofit for the process, configured with the server URL, Gson conversion
 * and main-thread callbacks, and hands out Api proxies from it.
 */
package geb.tada;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    /**
     * The records server. It points at this machine unless the system property tada.base_url
     * names another.
     */
    private static final String BASE_URL = System.getProperty("tada.base_url", "http://127.0.0.1:8080/");
    private static RetrofitClient mInstance;
    private final Retrofit retrofit;

    private RetrofitClient() {
        // Replies are handed to the main thread, where the callers show toasts and close screens.
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(r -> new Handler(Looper.getMainLooper()).post(r))
                .build();
    }

    public static synchronized RetrofitClient getInstance() {
        if (mInstance == null) {
            mInstance = new RetrofitClient();
        }
        return mInstance;
    }

    public Api getApi() {
        return retrofit.create(Api.class);
    }
}
