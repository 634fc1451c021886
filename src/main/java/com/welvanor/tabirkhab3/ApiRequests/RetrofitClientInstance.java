package com.welvanor.tabirkhab3.ApiRequests;

import android.os.Handler;
import android.os.Looper;

import com.welvanor.tabirkhab3.Constants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit clients for the config request and the IP check. The base URL is
 * Constants.BASE_URL unless the system property "app.base_url" is set (runs and tests point it
 * at the server replacement on 127.0.0.1). A new client is built on each call, so a changed
 * property takes effect at once.
 */
public class RetrofitClientInstance {

    public static final String BASE_URL_PROPERTY = "app.base_url";

    public static Retrofit getClient() {
        return build();
    }

    /**
     * This is built exactly as getClient is, so it uses the same base URL.
     */
    public static Retrofit getIPClient() {
        return build();
    }

    /**
     * Callbacks are posted to the main looper, as Retrofit does by itself on a device; off a
     * device (Robolectric) it would run them on OkHttp's thread.
     */
    private static Retrofit build() {
        // The property is read on every build, so clients built after it changes use the new URL.
        String url = System.getProperty(BASE_URL_PROPERTY, Constants.BASE_URL);
        // Retrofit rejects a base URL whose path lacks a trailing "/", so a base ending in "/api"
        // becomes "/api/".
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build();
    }
}
