/*
 * Checks the token refresh worker in two ways. Opening the main list should enqueue it as a single
 * daily periodic job, even across repeated launches. A run should renew only accounts whose
 * token_refreshed_at is at least seven days old. The second test backdates one account's refresh
 * time in SQLite, answers /users/auth with a new token, and runs doWork on its own thread so the
 * test thread can read requests and idle until the row changes.
 */
package ru.valtefen.mobile_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import ru.valtefen.mobile_app.data.DataBaseApiDBHelper;

public class RefreshTokenWorkerTest extends AppTestBase {

    @Test
    public void mainListSchedulesDailyRefreshOnce() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        Robolectric.buildActivity(MainActivity.class).setup();
        List<WorkInfo> work = WorkManager.getInstance(RuntimeEnvironment.getApplication())
                .getWorkInfosByTag(RefreshTokenWorker.class.getName()).get(10, TimeUnit.SECONDS);
        assertEquals(1, work.size());
        assertEquals(TimeUnit.DAYS.toMillis(1), work.get(0).getPeriodicityInfo().getRepeatIntervalMillis());
    }

    @Test
    public void onlyTokensRefreshedSevenOrMoreDaysAgoAreRenewed() throws Exception {
        storePhone("9001234567", "old", "");
        storePhone("9007654321", "recent", "");
        // Eight days back is past the seven-day threshold, while the recent account was just
        // stored and is about zero days old, so exactly one account qualifies.
        long eightDaysAgo = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8);
        new DataBaseApiDBHelper(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .execSQL("UPDATE accounts SET token_refreshed_at=? WHERE login=?", new Object[]{eightDaysAgo, "9001234567"});
        reply("/users/auth", "{\"token\":\"renewed\"}");

        Context context = RuntimeEnvironment.getApplication();
        // Runnable::run as the executor makes any task handed to it run inline on whatever thread
        // submits it.
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 1, 0, Runnable::run, null, null, null, null);
        // doWork runs off the test thread so the test thread stays free to read the recorded
        // request and idle the looper while the worker waits.
        Thread work = new Thread(() -> new RefreshTokenWorker(context, parameters).doWork());
        work.start();
        try {
            assertEquals("/users/auth?token=old", request("/users/auth").getPath());
            idleUntil(() -> storedRow("9001234567")[1].equals("renewed"));
            // The renewed row's refresh time is reset to about now, so it must exceed the
            // backdated value.
            assertTrue(Long.parseLong(storedRow("9001234567")[3]) > eightDaysAgo);
            assertEquals("recent", storedRow("9007654321")[1]);
            // One request in total confirms the recent token was never sent to /users/auth.
            assertEquals(1, server.getRequestCount());
        } finally {
            // Interrupt and join sit in finally so a failed assertion does not leave the worker
            // thread running into the next test.
            work.interrupt();
            work.join();
        }
    }
}
