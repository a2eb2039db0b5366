/*
 * Application subclass that exposes itself through a static accessor, so code without a Context,
 * such as MainActivity.getContext, can reach application resources; it also installs MultiDex when
 * the base context is attached.
 */
package ru.valtefen.mobile_app;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import androidx.multidex.MultiDex;

public class MyApplication extends Application {
    private final Handler handler;
    private boolean toastIsError;
    private String toastMessage;
    private String incomingInfoMessage;

    private static MyApplication singleton = new MyApplication();

    public MyApplication() {
        handler = new Handler();
    }

    @Override
    public final void onCreate() {
        // Replaces the placeholder from the static initializer, so getInstance returns the
        // application the system created.
        singleton = this;
        super.onCreate();
        Log.d("MAIN", "Application.onCreate");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public static MyApplication getInstance() {
        return singleton;
    }
}
