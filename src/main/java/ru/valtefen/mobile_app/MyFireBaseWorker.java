/*
 * One-off WorkManager job that the messaging service enqueues for each message carrying data; it
 * only logs a line and reports success.
 */
package ru.valtefen.mobile_app;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class MyFireBaseWorker extends Worker {

    private static final String TAG = "MyWorker";

    public MyFireBaseWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {

        Log.d(TAG, "Performing long running task in scheduled job");
        return Result.success();
    }
}
