/*
 * Follows the launch path: the splash screen forwards to the main list, which opens the login
 * screen for result when no phone is stored. Also checks the support button's dial intent. A
 * splash started with a push-tap phone_number extra should start both the notification log for
 * that phone and the main list.
 */
package ru.valtefen.mobile_app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import ru.valtefen.mobile_app.notifications.NotificationActivity;
import ru.valtefen.mobile_app.ui.login.LoginActivity;

public class StartTest extends AppTestBase {

    @Test
    public void launcherOpensMainListAndAddPhoneScreenWhenNoPhoneIsStored() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // getNextStartedActivityForResult only finds the login screen if it was started with
        // startActivityForResult, not a plain start.
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The default passed here is also 0, so this passes whether the requestCode extra is 0 or
        // absent.
        assertEquals(0, login.getIntExtra("requestCode", 0));
    }

    @Test
    public void supportButtonOpensDialerWithSupportNumber() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.fabSupport).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The data is tel: plus the support_phone_number resource; ACTION_DIAL opens the dialer
        // without placing the call.
        assertEquals("tel:" + activity.getString(R.string.support_phone_number), dial.getDataString());
    }

    @Test
    public void pushTapExtrasOpenNotificationLogAboveMainList() {
        // phone_number is the push data key; the log receives the same value under login.
        Intent tap = new Intent().putExtra("phone_number", "9001234567");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        Intent log = shadowOf(splash).getNextStartedActivity();
        Intent parent = shadowOf(splash).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), log.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), parent.getComponent().getClassName());
        assertEquals("9001234567", log.getStringExtra("login"));
    }
}
