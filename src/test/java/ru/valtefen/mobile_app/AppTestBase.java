package ru.valtefen.mobile_app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuAdapter;
import androidx.recyclerview.widget.RecyclerView;

import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import androidx.work.impl.WorkManagerImpl;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import ru.valtefen.mobile_app.data.LoginDataSource;

/**
 * Does the host's part (the content providers a device would start) and runs the operator's API
 * as a MockWebServer at the address the app's setting names.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected MockWebServer server;
    private final Map<String, MockResponse> replies = new ConcurrentHashMap<>();

    @Before
    public void startHostAndServer() throws Exception {
        // The startup library, WorkManager and Firebase keep the previous test's application in statics.
        FirebaseApp.clearInstancesForTest();
        for (Field field : new Field[]{AppInitializer.class.getDeclaredField("sInstance"),
                WorkManagerImpl.class.getDeclaredField("sDelegatedInstance"), WorkManagerImpl.class.getDeclaredField("sDefaultInstance"),
                Class.forName("com.google.firebase.messaging.TopicsStore").getDeclaredField("topicsStoreWeakReference")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
        Robolectric.setupContentProvider(InitializationProvider.class, "ru.valtefen.mobile_app.androidx-startup");
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "ru.valtefen.mobile_app.firebaseinitprovider");
        GlobalVariables.token = null;
        HttpUrl url = HttpUrl.get(RuntimeEnvironment.getApplication().getString(R.string.api_base_url));
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse response = replies.getOrDefault(request.getPath(), replies.get(request.getRequestUrl().encodedPath()));
                return (response != null) ? response : new MockResponse().setResponseCode(404).setBody("{}");
            }
        });
        server.start(InetAddress.getByName(url.host()), url.port());
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** The server answers each later request to this path (with its query, or without) so. */
    protected void reply(String path, int code, String json) {
        reply(path, new MockResponse().setResponseCode(code).setBody(json));
    }

    protected void reply(String path, MockResponse response) {
        replies.put(path, response);
    }

    protected void reply(String path, String json) {
        reply(path, 200, json);
    }

    /** The next request the app made to this path, skipping requests to other paths. */
    protected RecordedRequest request(String path) throws InterruptedException {
        while (true) {
            RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
            assertTrue("no request to " + path + " reached the server", request != null);
            if (request.getRequestUrl().encodedPath().equals(path)) {
                return request;
            }
        }
    }

    /** Runs the main looper until the condition holds, as replies arrive on it. */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Runs the item of the popup menu shown last, as a tap on it would. */
    protected static void chooseMenuItem(int itemId) {
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((MenuAdapter) list.getAdapter()).getAdapterMenu().performIdentifierAction(itemId, 0);
    }

    protected static AlertDialog dialogShown() throws InterruptedException {
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static String dialogMessage() throws InterruptedException {
        return ((TextView) dialogShown().findViewById(android.R.id.message)).getText().toString();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Shows the main list with the stored phones, and waits until the first card is laid out. */
    protected static View firstCard(MainActivity activity) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.rvPhoneCards);
        idleUntil(() -> list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    /** The push topic operations that Firebase Messaging has queued, e.g. "S!info_9001234567,". */
    protected static String topicOperations() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.google.android.gms.appid", 0)
                .getString("topic_operation_queue", "");
    }

    protected static long storePhone(String login, String token, String note) {
        LoginDataSource.login(login, token, note);
        return Long.parseLong(storedRow(login)[0]);
    }

    /** id, token, description and token_refreshed_at of the stored phone, or null. */
    protected static String[] storedRow(String login) {
        android.database.Cursor cursor = new ru.valtefen.mobile_app.data.DataBaseApiDBHelper(RuntimeEnvironment.getApplication())
                .getReadableDatabase().rawQuery("SELECT id, token, description, token_refreshed_at FROM accounts WHERE login=?", new String[]{login});
        try {
            return cursor.moveToNext() ? new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)} : null;
        } finally {
            cursor.close();
        }
    }
}
