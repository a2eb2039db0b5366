/*
 * Drives MainActivity's phone cards under Robolectric. Each test stores phones in the app's
 * database, scripts users/info or users/auth replies on the mock server, and builds the activity.
 * It then checks card texts, the requests sent, stored rows, started intents and queued push-topic
 * operations. Replies are posted to the main looper and run only when it is idled, so waits go
 * through idleUntil rather than asserting at once.
 */
package ru.valtefen.mobile_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import ru.valtefen.mobile_app.notifications.NotificationActivity;
import ru.valtefen.mobile_app.ui.login.LoginActivity;

public class PhoneCardTest extends AppTestBase {
    /**
     * A users/info reply in the shape the card reads. Balance 254.5 and the date 2027-01-20 are
     * expected back as "254.5" and "20.01.2027".
     */
    public static final String INFO = "{\"info\":{\"balance\":254.5,\"estimate_lock_date\":\"2027-01-20\",\"phone_status\":\"Активен\","
            + "\"payment_url\":\"https://pay.example/1\",\"plan_id\":2,\"plan_name\":\"Максимум\",\"recommended_replenishment_sum\":300.0}}";

    @Test
    public void cardShowsPhoneInfoFromServer() throws Exception {
        storePhone("9001234567", "tok1", "");
        reply("/users/info", INFO);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View card = firstCard(activity);
        assertEquals("/users/info?token=tok1", request("/users/info").getPath());
        // The request reaches the server before its reply is bound, so the test waits for the
        // balance text to fill.
        idleUntil(() -> !text(card, R.id.phoneBalance).isEmpty());

        assertEquals("+7 900 123 4567", text(card, R.id.phoneItemLogin));
        assertEquals("254.5", text(card, R.id.phoneBalance));
        assertEquals("20.01.2027", text(card, R.id.tv_estimate_lock_date));
        assertEquals("300.0", text(card, R.id.tv_recommended_replenishment_sum));
        assertEquals("Пополнить баланс", text(card, R.id.balancePayLink));
        TextView status = card.findViewById(R.id.phoneStatusText);
        assertEquals("Активен", status.getText().toString());
        assertEquals(activity.getColor(R.color.colorPhoneActive), status.getCurrentTextColor());
        assertEquals(View.GONE, card.findViewById(R.id.loadingPhoneData).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.tvErrorRefreshDataLabel).getVisibility());
        idleUntil(() -> topicOperations().contains("S!info_9001234567,"));

        // The plan from users/info goes on to the tariff screen.
        card.findViewById(R.id.btShowTariff).performClick();
        Intent tariff = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(2L, tariff.getLongExtra("plan_id", -1));
        assertEquals("Максимум", tariff.getStringExtra("plan_name"));
        // Opening the tariff screen also leaves this card's token in GlobalVariables.token.
        assertEquals("tok1", GlobalVariables.token);

        // Pull to refresh rebinds the card, which asks for its data again.
        SwipeRefreshLayout swipe = activity.findViewById(R.id.mainSwipeContainer);
        // The refresh listener is read from the private mListener field and called directly, as a
        // pull gesture would call it.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // A count of 2 means one request at start and one more from the refresh.
        idleUntil(() -> server.getRequestCount() == 2);
    }

    @Test
    public void lateReplyForAnotherPhoneIsNotShownOnRecycledCard() throws Exception {
        storePhone("9001234567", "tokA", "");
        storePhone("9007654321", "tokB", "");
        // The dispatcher looks up the path with its query first, so each token gets its own reply
        // here. tokA's reply comes 500 ms late and tokB's reply at once with balance 10.0.
        reply("/users/info?token=tokA", new MockResponse().setBody(INFO).setBodyDelay(500, TimeUnit.MILLISECONDS));
        reply("/users/info?token=tokB", INFO.replace("254.5", "10.0"));
        RecyclerView list = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.rvPhoneCards);
        // One holder bound to the first phone, then to the second, as scrolling recycles it.
        rvPhoneCardsAdapter adapter = (rvPhoneCardsAdapter) list.getAdapter();
        rvPhoneCardsAdapter.PhoneCardViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        idleUntil(() -> text(holder.itemView, R.id.phoneBalance).equals("10.0"));
        // 800 ms is longer than the 500 ms delay, so tokA's reply has arrived and, after the idle
        // below, has been handled.
        Thread.sleep(800);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("10.0", text(holder.itemView, R.id.phoneBalance));
    }

    @Test
    public void serverErrorShowsItsTextAndRefreshButtonOpensChangePassword() throws Exception {
        storePhone("9001234567", "old", "");
        reply("/users/info", 401, "{\"meta\":{\"error\":\"Токен устарел\",\"error_sym\":\"token_invalid\"}}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View card = firstCard(activity);
        idleUntil(() -> card.findViewById(R.id.btErrorRefreshData).getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.token_invalid), text(card, R.id.tvErrorRefreshDataLabel));
        idleUntil(() -> topicOperations().contains("U!info_9001234567,"));

        card.findViewById(R.id.btErrorRefreshData).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("requestCode", 0));
    }

    @Test
    public void offlineShowsBannerAndSendsNothing() throws Exception {
        storePhone("9001234567", "tok1", "");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        firstCard(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvNoInternetConnection).getVisibility());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void renameStoresNoteAndCardShowsIt() throws Exception {
        long id = storePhone("9001234567", "tok1", "");
        reply("/users/info", INFO);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        firstCard(activity).findViewById(R.id.tvPhoneItemMenu).performClick();
        chooseMenuItem(R.id.menu_rename_item);
        Intent rename = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(1, rename.getIntExtra("requestCode", 0));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, rename).setup().get();
        ((TextView) login.findViewById(R.id.note)).setText("Мама");
        login.findViewById(R.id.bt_save_password).performClick();
        // Saving only a note finishes LoginActivity at once, with no wait for a reply.
        assertTrue(login.isFinishing());
        assertEquals("Мама", storedRow("9001234567")[2]);

        // The login activity's result intent is passed to MainActivity explicitly, as the
        // framework would deliver it on a device.
        shadowOf(activity).receiveResult(rename, android.app.Activity.RESULT_OK, shadowOf(login).getResultIntent());
        idleUntil(() -> text(firstCardNow(activity), R.id.phoneItemNote).equals("Мама"));
        // The same id shows that the rename updated the existing row rather than adding one.
        assertEquals(id, Long.parseLong(storedRow("9001234567")[0]));
    }

    @Test
    public void changePasswordStoresNewTokenForThatCard() throws Exception {
        storePhone("9001234567", "old", "");
        reply("/users/info", INFO);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        firstCard(activity).findViewById(R.id.tvPhoneItemMenu).performClick();
        chooseMenuItem(R.id.menu_change_password_item);
        Intent change = shadowOf(activity).getNextStartedActivityForResult().intent;

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, change).setup().get();
        assertFalse(login.findViewById(R.id.phone_number).isEnabled());
        ((TextView) login.findViewById(R.id.password)).setText("newpass");
        reply("/users/auth", "{\"token\":\"fresh\"}");
        login.findViewById(R.id.bt_save_password).performClick();
        RecordedRequest auth = request("/users/auth");
        assertEquals("/users/auth", auth.getPath());
        assertEquals("login=9001234567&password=newpass", auth.getBody().readUtf8());
        // The activity finishes only after the auth reply is handled, so the test waits for that
        // before reading the row.
        idleUntil(login::isFinishing);
        assertEquals("fresh", storedRow("9001234567")[1]);
    }

    @Test
    public void deleteAfterConfirmationRemovesRowAndCard() throws Exception {
        storePhone("9001234567", "tok1", "");
        storePhone("9007654321", "tok2", "");
        reply("/users/info", INFO);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        firstCard(activity).findViewById(R.id.tvPhoneItemMenu).performClick();
        chooseMenuItem(R.id.menu_delete_item);
        assertEquals("Удалить номер +7 900 123 4567?", dialogMessage());
        dialogShown().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> ((androidx.recyclerview.widget.RecyclerView) activity.findViewById(R.id.rvPhoneCards)).getAdapter().getItemCount() == 1);
        assertNull(storedRow("9001234567"));
        idleUntil(() -> topicOperations().contains("U!info_9001234567,"));
        assertEquals("+7 900 765 4321", text(firstCardNow(activity), R.id.phoneItemLogin));
    }

    @Test
    public void numberIsCopiedFromMenuAndByLongPress() throws Exception {
        storePhone("9001234567", "tok1", "");
        reply("/users/info", INFO);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View card = firstCard(activity);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        card.findViewById(R.id.phoneItemLogin).performLongClick();
        assertEquals("+7 900 123 4567", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        clipboard.setText("");
        card.findViewById(R.id.tvPhoneItemMenu).performClick();
        chooseMenuItem(R.id.menu_copy_phone_item);
        assertEquals("+7 900 123 4567", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void notificationLogMenuOpensLogForThatCard() throws Exception {
        storePhone("9001234567", "tok1", "");
        reply("/users/info", INFO);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        firstCard(activity).findViewById(R.id.tvPhoneItemMenu).performClick();
        chooseMenuItem(R.id.menu_notification_log_item);
        Intent log = shadowOf(activity).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), log.getComponent().getClassName());
        assertEquals("9001234567", log.getStringExtra("login"));
        assertEquals("tok1", GlobalVariables.token);
    }

    /**
     * Returns the first child as laid out now, without the wait firstCard does. Callers use it
     * inside or after an idleUntil.
     */
    private static View firstCardNow(MainActivity activity) {
        return ((androidx.recyclerview.widget.RecyclerView) activity.findViewById(R.id.rvPhoneCards)).getChildAt(0);
    }
}
