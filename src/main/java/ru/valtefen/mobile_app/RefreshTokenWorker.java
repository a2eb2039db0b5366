/*
 * Periodic WorkManager job, scheduled daily by MainActivity, that renews stale account tokens. It
 * selects accounts whose token was last refreshed at least tokenExpirationTime ago and starts an
 * asynchronous refresh call for each one. A successful response stores the new token through
 * LoginDataSource.updateToken.
 */
package ru.valtefen.mobile_app;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.valtefen.mobile_app.api.Auth;
import ru.valtefen.mobile_app.data.DataBaseApiDBHelper;
import ru.valtefen.mobile_app.data.LoginDataSource;

public class RefreshTokenWorker extends Worker {
    private static final String TAG = "RefreshTokenWorker";

    public RefreshTokenWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Log.d(TAG, "doWork: start");
        try {
            SQLiteDatabase db = new DataBaseApiDBHelper(getApplicationContext()).getReadableDatabase();
            try {
                // The cutoff is now minus 7 days in milliseconds, e.g. now = 1000000000000 gives
                // 999395200000; rows refreshed at or before that instant are selected.
                Cursor cursor = db.query(
                        "accounts",
                        new String[]{"id", "token"},
                        "token_refreshed_at<= ?",
                        new String[]{String.valueOf(System.currentTimeMillis() - GlobalVariables.tokenExpirationTime)},
                        null,
                        null,
                        null
                );
                try {
                    if (cursor.getCount() > 0) {
                        Long ID;
                        String token;

                        while (cursor.moveToNext()) {
                            token = cursor.getString(cursor.getColumnIndex("token"));
                            ID = cursor.getLong(cursor.getColumnIndex("id"));
                            refreshToken(ID, token);
                        }
                    }
                } finally {
                    cursor.close();
                }
            } finally {
                db.close();
            }

            // Holds the worker for one minute after the calls are enqueued; if WorkManager stopped
            // the work in that time, the run reports failure.
            Thread.sleep(60000);
            if (isStopped()) {
                return Result.failure();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "doWork: end");
        return Result.success();
    }
    @Override
    public void onStopped(){
        super.onStopped();
        Log.d(TAG, "onStopped");
    }

    private void refreshToken(Long userID, String token) {
        Call<Auth> authCall = NetworkService
                .getInstance()
                .getServiceApi()
                .refreshToken(token);

        authCall.enqueue(new Callback<Auth>() {
            @Override
            public void onResponse(@NonNull Call<Auth> call, @NonNull Response<Auth> response) {
                // A new token is saved only for a successful response that has a body; otherwise
                // nothing is written for this account.
                if (response.isSuccessful() && response.body() != null && response.errorBody() == null) {
                    String newToken = response.body().getToken();
                    LoginDataSource.updateToken(userID, newToken);
                }
            }

            @Override
            public void onFailure(@NonNull Call<Auth> call, @NonNull Throwable t) {
                t.printStackTrace();
            }
        });
    }
}
