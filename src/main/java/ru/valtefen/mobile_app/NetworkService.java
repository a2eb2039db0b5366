/*
 * Builds one lazily created ServiceApi client for the whole process, with Gson converting the JSON
 * bodies and every enqueue callback posted to the main looper, so callbacks may touch views
 * directly. The base URL is read from the resource through MainActivity when the client is first
 * built.
 */
package ru.valtefen.mobile_app;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.valtefen.mobile_app.api.ServiceApi;

/**
 * One Retrofit client for the operator's API, whose address is the string resource api_base_url.
 * Callbacks run on the main thread.
 */
public class NetworkService {
    private static NetworkService instance;
    private final ServiceApi serviceApi;

    private NetworkService() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        serviceApi = new Retrofit.Builder()
                .baseUrl(MainActivity.getResourceStringById(R.string.api_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build()
                .create(ServiceApi.class);
    }

    /**
     * Synchronized so that two threads asking for the client the first time still share one
     * instance. The base URL is read only at that first call, so a later change to the resource
     * does not reach the client.
     */
    public static synchronized NetworkService getInstance() {
        if (instance == null) {
            instance = new NetworkService();
        }
        return instance;
    }

    public ServiceApi getServiceApi() {
        return serviceApi;
    }
}
