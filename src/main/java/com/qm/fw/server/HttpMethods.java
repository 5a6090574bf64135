package com.qm.fw.server;

import com.qm.fw.BuildConfig;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit service on BuildConfig.BASE_URL, or on the address named by the system
 * property "qm.base_url" when it is set.
 */
public enum HttpMethods {
    INSTANCE;

    public static final String BASE_URL_PROPERTY = "qm.base_url";

    private String baseUrl;
    private HttpServer server;

    /** The backend address in force. */
    public static String baseUrl() {
        // Read on every call, so setting the property at runtime switches the backend at the next
        // getServer().
        return System.getProperty(BASE_URL_PROPERTY, BuildConfig.BASE_URL);
    }

    /**
     * Synchronized so concurrent callers never build two services or see server and baseUrl out of
     * step.
     */
    public synchronized HttpServer getServer() {
        String url = baseUrl();
        // Rebuilds only when the address differs from baseUrl, which holds the address the current
        // server was built for.
        if (server == null || !url.equals(baseUrl)) {
            server = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(HttpServer.class);
            baseUrl = url;
        }
        return server;
    }
}
