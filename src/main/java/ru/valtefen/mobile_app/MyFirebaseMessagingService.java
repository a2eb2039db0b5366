/*
 * Receives Firebase Cloud Messaging messages. A message with data schedules a one-off
 * MyFireBaseWorker run, and if its data holds a push_id, a system notification is posted that
 * opens NotificationActivity for the payload's phone number. After posting, the push_id is
 * reported back through NetworkService, using the token stored for that number. New registration
 * tokens are logged and handed to sendRegistrationToServer.
 */
package ru.valtefen.mobile_app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.valtefen.mobile_app.api.Meta;
import ru.valtefen.mobile_app.helpers.HelperFunctions;
import ru.valtefen.mobile_app.notifications.NotificationActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            scheduleJob();
        }


        // Show a notification built from the data payload.
        if (remoteMessage.getData() != null) {
            Log.d(TAG, "Message Body: " + remoteMessage.getData());
            sendNotification(remoteMessage.getData());
        }
    }

    /**
     * Called when a new FCM registration token is generated.
     */
    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token: " + token);
        sendRegistrationToServer(token);
    }

    /**
     * Schedule a job using WorkManager.
     */
    private void scheduleJob() {
        // Has no constraints, so it can run right away; a new request is enqueued for every
        // message that carries data.
        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(MyFireBaseWorker.class)
                .build();
        WorkManager.getInstance().beginWith(work).enqueue();
    }

    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    private void sendRegistrationToServer(String token) {
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     */
    private void sendNotification(Map<String, String> data) {
        // Without push_id, no notification is shown and no delivery is reported.
        String push_id = data.get("push_id");
        if (push_id != null) {
            Intent intent = new Intent(this, NotificationActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            String phonenumber = data.get("phone_number");
            // Joins title and body on two lines, e.g. title "A" and body "B" give "A:\nB"; a
            // missing key prints as null.
            String msg = String.format("%s:\n%s", data.get("title"), data.get("body"));
            intent.putExtra("login", phonenumber);
            // Request code 0 with FLAG_UPDATE_CURRENT makes all notifications share one
            // PendingIntent, whose extras are replaced by those of the latest message. Android 12
            // (API 31) and later require an explicit mutability flag, so FLAG_MUTABLE is added
            // there.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);

            String channelId = MainActivity.getResourceStringById(R.string.default_notification_channel_id);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this, channelId)
                            .setSmallIcon(R.mipmap.logo)
                            .setContentTitle(getString(R.string.app_name))
                            .setContentText(msg)
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setColor(ContextCompat.getColor(this, R.color.colorPrimary))
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification channels exist from Android 8 (API 26); creating one again with an
            // existing id does not add a duplicate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = NotificationChannelHelper.create(channelId, MainActivity.getResourceStringById(R.string.default_notification_channel_visible_name), NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }

            // Uses the fixed id 0, so each new notification replaces the previous one instead of
            // stacking.
            notificationManager.notify(0, notificationBuilder.build());
            // Runs after the notification is shown; a push_id that is not a decimal integer throws
            // NumberFormatException here.
            push_delivered(Integer.parseInt(push_id), phonenumber);
        }
    }

    /**
     * Delivery receipt sent asynchronously: the response is ignored and a failure is only printed,
     * so nothing is retried.
     */
    private void push_delivered(int push_id, String login) {
        String token = HelperFunctions.getToken(login, this);

        NetworkService
                .getInstance()
                .getServiceApi()
                .push_delivered(token, push_id)
                .enqueue(new Callback<Meta>() {

                    @Override
                    public void onFailure(@NonNull Call<Meta> call, @NonNull Throwable t) {
                        t.printStackTrace();
                    }

                    @Override
                    public void onResponse(@NonNull Call<Meta> call, @NonNull Response<Meta> response) {
                    }
                });
    }
}
