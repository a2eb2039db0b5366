/*
 * Checks the notification log screen. It loads /users/notifications with the token stored for the
 * phone passed as the login extra. It shows rows with date headers, times, formatted phone numbers
 * and clickable links. An empty reply shows the no-notifications view. Back from a log opened by a
 * notification tap starts the main list and finishes. Tests that change the default time zone rely
 * on restoreZone to put it back.
 */
package ru.valtefen.mobile_app.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.TimeZone;

import ru.valtefen.mobile_app.AppTestBase;
import ru.valtefen.mobile_app.GlobalVariables;
import ru.valtefen.mobile_app.MainActivity;
import ru.valtefen.mobile_app.R;

public class NotificationActivityTest extends AppTestBase {
    /**
     * JUnit creates an instance per test before the body runs, so this captures the zone in force
     * before any change.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /**
     * Only date_time and body vary; the phone, title, type and PUSH channel are fixed.
     */
    private static String notification(String dateTime, String body) {
        return "{\"date_time\":\"" + dateTime + "\",\"title\":\"Т\",\"body\":\"" + body + "\",\"phone_number\":\"9001234567\","
                + "\"type\":{\"name\":\"Информация\"},\"sending_channel\":{\"code\":\"PUSH\"}}";
    }

    private NotificationActivity open(Intent intent) {
        return Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
    }

    @Test
    public void logOfTheExtrasPhoneHasOneDateHeaderPerLocalDayAndLinks() throws Exception {
        // The displayed time and the day boundaries asserted below are for this zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Moscow"));
        storePhone("9001234567", "tok1", "");
        // A stale global token must not be used; the request carrying tok1 shows the token is
        // looked up for the login extra.
        GlobalVariables.token = "left-by-another-card";
        // The reply order is 23:30 and 01:00 on one day, then a row on an earlier day.
        reply("/users/notifications", "{\"notifications\":[" + notification("2026-12-15T23:30:00", "Подробнее: example.org/info")
                + "," + notification("2026-12-15T01:00:00", "Звоните +7 (800) 000-00-00") + "," + notification("2026-12-01T10:00:00", "Б") + "]}");
        NotificationActivity activity = open(new Intent().putExtra("login", "9001234567"));
        assertEquals("/users/notifications?token=tok1", request("/users/notifications").getPath());

        RecyclerView list = activity.findViewById(R.id.rv_notifications);
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
        // A row shows a date header (view type 0) only when its local day differs from the row above.
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        // Traced: row 0 is first so it gets a header, row 1 shares its day, and row 2 falls on
        // another day.
        assertEquals(0, adapter.getItemViewType(0));
        assertEquals(1, adapter.getItemViewType(1));
        assertEquals(0, adapter.getItemViewType(2));
        assertTrue(list.getChildAt(0).findViewById(R.id.tv_date) != null);
        // The row without a header has no tv_date view at all, not a hidden one.
        assertNull(list.getChildAt(1).findViewById(R.id.tv_date));
        assertEquals("23:30", text(list.getChildAt(0), R.id.tv_time));
        // The phone is formatted as formatNumber does and prefixed with Номер.
        assertEquals("Номер: +7 900 123 4567", text(list.getChildAt(0), R.id.tv_phone_number));

        URLSpan[] links = ((Spanned) ((TextView) list.getChildAt(0).findViewById(R.id.tv_body)).getText()).getSpans(0, 100, URLSpan.class);
        // A bare domain becomes a link with https added.
        assertEquals("https://example.org/info", links[0].getURL());
        links = ((Spanned) ((TextView) list.getChildAt(1).findViewById(R.id.tv_body)).getText()).getSpans(0, 100, URLSpan.class);
        // The phone number becomes a tel: link that keeps its spaces, brackets and dashes as
        // written.
        assertEquals("tel:+7 (800) 000-00-00", links[0].getURL());
        assertEquals(View.GONE, activity.findViewById(R.id.rv_no_notifications).getVisibility());
    }

    @Test
    public void emptyLogShowsNoNotificationsText() throws Exception {
        // No login extra is given here, so the screen has only the global token to use.
        GlobalVariables.token = "tok1";
        reply("/users/notifications", "{\"notifications\":[]}");
        NotificationActivity activity = open(new Intent());
        idleUntil(() -> activity.findViewById(R.id.rv_no_notifications).getVisibility() == View.VISIBLE);
        // The progress bar is hidden once the empty reply is handled.
        assertEquals(View.GONE, activity.findViewById(R.id.pb_notification).getVisibility());
    }

    @Test
    public void backFromTappedLogGoesToMainList() {
        // fromTapNotification marks a log opened from a push tap, so back must start the main list
        // rather than only closing.
        NotificationActivity activity = open(new Intent().putExtra("login", "9001234567").putExtra("fromTapNotification", true));
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
