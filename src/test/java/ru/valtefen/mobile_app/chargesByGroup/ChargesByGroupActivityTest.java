/*
 * Exercises the charges-by-group screen from start to finish. A phone card's charges button opens
 * it, and it requests the current year_month with the card's token. The reply fills a colour-keyed
 * legend and a pie chart whose centre shows the total and the month. The test then steps back a
 * month, checking the request and the next-month arrow, and taps forward quickly to confirm a
 * reply for a month no longer shown is not added to the list.
 */
package ru.valtefen.mobile_app.chargesByGroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import ru.valtefen.mobile_app.AppTestBase;
import ru.valtefen.mobile_app.MainActivity;
import ru.valtefen.mobile_app.R;
import ru.valtefen.mobile_app.helpers.HelperFunctions;

public class ChargesByGroupActivityTest extends AppTestBase {

    @Test
    public void monthsGroupsAndTotalFromServerThenPreviousMonth() throws Exception {
        storePhone("9001234567", "tok1", "");
        reply("/users/charges_by_group", "{\"charges_by_group\":{\"data\":["
                + "{\"description_for_lk\":\"Абонентская плата\",\"charge_sum\":\"300.00\"},{\"description_for_lk\":\"Звонки\",\"charge_sum\":\"20.50\"}]}}");
        // Opening the screen from the main list's first card is what gives it the phone and token;
        // the started intent is read from the application shadow and used to build the screen.
        firstCard(Robolectric.buildActivity(MainActivity.class).setup().get()).findViewById(R.id.btShowCharges).performClick();
        ChargesByGroupActivity activity = Robolectric.buildActivity(ChargesByGroupActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Calendar.getInstance() is now, which matches the month the screen shows by default.
        Calendar month = Calendar.getInstance();
        assertEquals("/users/charges_by_group?token=tok1&year_month=" + HelperFunctions.getYearMonth(month),
                request("/users/charges_by_group").getPath());

        RecyclerView legend = activity.findViewById(R.id.rvChargeLegendCard);
        // Waits for the reply to reach the adapter; two legend rows mean both groups arrived.
        idleUntil(() -> legend.getChildCount() == 2);
        assertEquals("Абонентская плата", text(legend.getChildAt(0), R.id.tvChartLabelName));
        assertEquals("300.00 ₽", text(legend.getChildAt(0), R.id.tvChartLabelValue));
        // Sums keep the server's two-decimal text and gain a ruble suffix.
        assertEquals("20.50 ₽", text(legend.getChildAt(1), R.id.tvChartLabelValue));
        int[] colors = activity.getResources().getIntArray(R.array.chargeChartColors);
        // Legend row i takes colour i of chargeChartColors, here index 1 for the second group.
        assertEquals(colors[1], ((ColorDrawable) legend.getChildAt(1).findViewById(R.id.tvChartLegendColor).getBackground()).getColor());
        String monthName = activity.getResources().getStringArray(R.array.month_names)[month.get(Calendar.MONTH)];
        // Traced: 300.00 plus 20.50 gives 320.50, then a newline, the month_names entry for the
        // current month and the year.
        assertEquals("320.50 ₽\n" + monthName + " " + month.get(Calendar.YEAR),
                ((PieChart) activity.findViewById(R.id.shared_pie_chart)).getCenterText().toString());
        // On the current month the next arrow is INVISIBLE, keeping its layout space, because no
        // later month can be chosen.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.imbNextMonth).getVisibility());

        activity.findViewById(R.id.imbPreviousMonth).performClick();
        month.add(Calendar.MONTH, -1);
        // add(MONTH, -1) also rolls the year back in January, so this comparison holds across a
        // year boundary.
        assertTrue(request("/users/charges_by_group").getPath().endsWith("year_month=" + HelperFunctions.getYearMonth(month)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imbNextMonth).getVisibility());

        // A quick tap back: the dropped month's reply adds no rows to the shown month's.
        activity.findViewById(R.id.imbNextMonth).performClick();
        // After the forward request is drained, the sleep lets any late reply for the month left
        // behind arrive, so a count of 2 shows it was not appended to the shown month's rows.
        request("/users/charges_by_group");
        Thread.sleep(300);
        idleUntil(() -> activity.findViewById(R.id.pb_pie_chart).getVisibility() == View.GONE);
        assertEquals(2, legend.getAdapter().getItemCount());
    }
}
