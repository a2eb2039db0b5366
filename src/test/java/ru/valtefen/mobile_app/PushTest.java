/*
 * Feeds the push-message service a message with a phone number, title and body, then checks the
 * posted notification through Robolectric shadows and the mock server's recorded requests. With a
 * push_id, the message should post a notification on the info channel whose tap opens the
 * notification log for that phone, and send a PUT delivery report carrying the stored phone's
 * token. Without a push_id, it should do neither.
 */
package ru.valtefen.mobile_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.RecordedRequest;

import ru.valtefen.mobile_app.notifications.NotificationActivity;

public class PushTest extends AppTestBase {

    /**
     * Returns the builder rather than a built message so each test can add or leave out push_id
     * before calling build().
     */
    private static RemoteMessage.Builder message() {
        return new RemoteMessage.Builder("id@fcm.googleapis.com")
                .addData("phone_number", "9001234567").addData("title", "Платёж").addData("body", "Получено 500 ₽");
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void pushIsPostedOnAppChannelAndDeliveryReportedWithPhonesToken() throws Exception {
        // The stored token tok1 is what the delivery report must carry, which ties the report to
        // the phone named in the message data.
        storePhone("9001234567", "tok1", "");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message().addData("push_id", "7").build());

        Notification posted = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("info", posted.getChannelId());
        // The content text joins title and body with a colon and a newline.
        assertEquals("Платёж:\nПолучено 500 ₽", shadowOf(posted).getContentText().toString());
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), tap.getComponent().getClassName());
        // The tap intent passes the phone under the login key, the extra the notification log
        // reads.
        assertEquals("9001234567", tap.getStringExtra("login"));

        RecordedRequest delivered = request("/users/push/delivered");
        assertEquals("PUT", delivered.getMethod());
        assertEquals("/users/push/delivered?token=tok1&push_id=7", delivered.getPath());
    }

    @Test
    public void pushWithoutIdPostsNothing() {
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message().build());
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
        // A request count of zero shows that a missing push_id also suppresses the delivery
        // report, not only the notification.
        assertEquals(0, server.getRequestCount());
    }
}
