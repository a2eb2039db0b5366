package ru.valtefen.mobile_app;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.TaskStackBuilder;

import ru.valtefen.mobile_app.notifications.NotificationActivity;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When a notification is tapped, its data payload arrives here as extras. A phone_number
        // opens NotificationActivity.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            //If notification data is not null then we open the NotificationActivity and set the data from notification there.
            String phonenumber = extras.getString("phone_number");
            if (phonenumber != null) {
                Intent intent = new Intent(this, NotificationActivity.class);
                intent.putExtra("login", phonenumber);
                intent.putExtra("fromTapNotification", true); // recognize if opened app via tap notification.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Builds NotificationActivity's parent stack, so Back leads to its parent rather
                // than leaving the app.
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                stackBuilder.addParentStack(NotificationActivity.class); // track the back stack (to another activity)
                stackBuilder.addNextIntentWithParentStack(intent);

                stackBuilder.startActivities();
                // Returns without finish(). Only the MainActivity path finishes this screen.
                return;
            }
        }

        startActivity(new Intent(this, MainActivity.class));
        // Removes the splash screen, so Back from MainActivity does not return to it.
        finish();
    }
}
