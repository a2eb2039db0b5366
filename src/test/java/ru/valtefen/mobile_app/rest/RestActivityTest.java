/*
 * Checks the remainders screen opened by the first phone card's rest button. It requests
 * /users/remainings with that phone's token and lists each remainder by name. It shows безлимит
 * when unlim is 1, and otherwise the current value out of the initial size. The loading indicator
 * is hidden once the list fills.
 */
package ru.valtefen.mobile_app.rest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import ru.valtefen.mobile_app.AppTestBase;
import ru.valtefen.mobile_app.MainActivity;
import ru.valtefen.mobile_app.R;

public class RestActivityTest extends AppTestBase {

    @Test
    public void remaindersOfTheCardsPhoneShowUnlimitedOrCurrentOfInitial() throws Exception {
        storePhone("9001234567", "tok1", "");
        // Traced: 120.4 becomes 120 and 9.6 becomes 10, so values are rounded to the nearest whole
        // number rather than cut; unlim is 0 on the first entry and absent on the third, and both
        // count as limited.
        reply("/users/remainings", "{\"remainings\":[{\"rest_name\":\"Минуты\",\"curr_value\":120.4,\"initial_size\":300,\"unlim\":0},"
                + "{\"rest_name\":\"Интернет\",\"unlim\":1},{\"rest_name\":\"SMS\",\"curr_value\":9.6,\"initial_size\":50}]}");
        View card = firstCard(Robolectric.buildActivity(MainActivity.class).setup().get());
        card.findViewById(R.id.btShowRest).performClick();
        // The intent started by the card's click is read from the application shadow and used to
        // build the screen.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        RestActivity activity = Robolectric.buildActivity(RestActivity.class, intent).setup().get();
        assertEquals("/users/remainings?token=tok1", request("/users/remainings").getPath());

        RecyclerView list = activity.findViewById(R.id.rvRestCard);
        // Three child views mean every entry, including the one with only unlim, produced a row.
        idleUntil(() -> list.getChildCount() == 3);
        assertEquals("Минуты", text(list.getChildAt(0), R.id.tvPhoneRestName));
        assertEquals("120 из 300", text(list.getChildAt(0), R.id.tvPhoneRestValue));
        assertEquals("безлимит", text(list.getChildAt(1), R.id.tvPhoneRestValue));
        assertEquals("10 из 50", text(list.getChildAt(2), R.id.tvPhoneRestValue));
        assertEquals(View.GONE, activity.findViewById(R.id.loadingRestData).getVisibility());
    }
}
