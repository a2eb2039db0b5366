/*
 * Exercises the payments screen opened from the first phone card. It requests one month of
 * payments with start and end dates, paging parameters and year_month. It groups the reply by
 * description into a legend with summed amounts, lists every payment with its comment and a
 * reformatted date, and puts the total in the pie chart centre. The test then steps back and
 * forward a month, checking each request and the next arrow. Finally it taps back and forward
 * quickly to confirm only one month's reply fills the lists, and only once.
 */
package ru.valtefen.mobile_app.payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

public class PaymentsActivityTest extends AppTestBase {

    /**
     * The comment is the name plus the date, so each row's text shows which payment it is.
     */
    private static String payment(String name, String sum, String date) {
        return "{\"description_for_lk\":\"" + name + "\",\"comments\":\"" + name + " " + date + "\",\"payment_sum\":\"" + sum
                + "\",\"payment_date\":\"" + date + "\"}";
    }

    @Test
    public void paymentsOfTheMonthGroupedByNameThenPreviousAndNextMonth() throws Exception {
        storePhone("9001234567", "tok1", "");
        // Traced: Карта 500.00 plus 200.00 gives 700.00 and Терминал gives 100.00, so there are
        // two legend groups, three rows and a total of 800.00.
        reply("/users/payments", "{\"payments\":{\"total_count\":3,\"data\":[" + payment("Карта", "500.00", "2026-12-01") + ","
                + payment("Терминал", "100.00", "2026-12-12") + "," + payment("Карта", "200.00", "2026-12-10") + "]}}");
        firstCard(Robolectric.buildActivity(MainActivity.class).setup().get()).findViewById(R.id.btShowPayments).performClick();
        PaymentsActivity activity = Robolectric.buildActivity(PaymentsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        Calendar month = Calendar.getInstance();
        String path = request("/users/payments").getPath();
        assertTrue(path, path.startsWith("/users/payments?token=tok1&start_date="));
        // offset 0 with limit 10000 asks for the whole month in one page.
        assertTrue(path, path.endsWith("&offset=0&limit=10000&year_month=" + HelperFunctions.getYearMonth(month)));

        RecyclerView legend = activity.findViewById(R.id.rvPaymentLegendCard);
        RecyclerView rows = activity.findViewById(R.id.rvPaymentCard);
        // Waits for both views because the legend and the list are separate RecyclerViews filled
        // from the one reply.
        idleUntil(() -> legend.getAdapter().getItemCount() == 2 && rows.getChildCount() == 3);
        assertEquals("Карта", text(legend.getChildAt(0), R.id.tvChartLabelName));
        assertEquals("700.00 ₽", text(legend.getChildAt(0), R.id.tvChartLabelValue));
        assertEquals("100.00 ₽", text(legend.getChildAt(1), R.id.tvChartLabelValue));
        // The Терминал payment at row 1 rules out sorting by date: ascending order would put the
        // other Карта payment there, and descending would put this one first.
        assertEquals("Терминал 2026-12-12", text(rows.getChildAt(1), R.id.tvPaymentName));
        // Dates arrive as year-month-day and are shown as day.month.year.
        assertEquals("12.12.2026", text(rows.getChildAt(1), R.id.tvPaymentDate));
        assertTrue(((PieChart) activity.findViewById(R.id.shared_pie_chart)).getCenterText().toString().startsWith("800.00 ₽\n"));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.imbNextMonth).getVisibility());

        activity.findViewById(R.id.imbPreviousMonth).performClick();
        Calendar previous = Calendar.getInstance();
        previous.add(Calendar.MONTH, -1);
        int year = previous.get(Calendar.YEAR);
        int number = previous.get(Calendar.MONTH) + 1;
        String previousPath = request("/users/payments").getPath();
        // Traced: start_date pads the month to two digits, while end_date uses the unpadded month
        // and its actual last day; month 2 of a non-leap year gives start -02-01 and end -2-28.
        assertTrue(previousPath, previousPath.contains(String.format("&start_date=%d-%02d-01&end_date=%d-%d-%d&", year, number, year, number,
                previous.getActualMaximum(Calendar.DAY_OF_MONTH))));
        assertTrue(previousPath.endsWith("year_month=" + HelperFunctions.getYearMonth(previous)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imbNextMonth).getVisibility());
        activity.findViewById(R.id.imbNextMonth).performClick();
        assertTrue(request("/users/payments").getPath().endsWith("year_month=" + HelperFunctions.getYearMonth(month)));
        // Back on the current month, the next arrow is hidden again.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.imbNextMonth).getVisibility());

        // Quick taps: only the shown month's reply fills the lists, and only once.
        activity.findViewById(R.id.imbPreviousMonth).performClick();
        activity.findViewById(R.id.imbNextMonth).performClick();
        // One request is drained per tap before the sleep lets both replies arrive.
        request("/users/payments");
        request("/users/payments");
        Thread.sleep(300);
        idleUntil(() -> activity.findViewById(R.id.pb_pie_chart).getVisibility() == View.GONE);
        // These counts equal one fill from the reply's 2 groups and 3 payments.
        assertEquals(2, legend.getAdapter().getItemCount());
        assertEquals(3, rows.getAdapter().getItemCount());
    }
}
