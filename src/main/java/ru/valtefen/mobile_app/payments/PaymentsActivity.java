/*
 * Shows one month of a phone's payments at a time. The screen has a pie chart of the month's
 * totals per payment description, a legend list of those groups and a list of single payments. A
 * shared Calendar holds the month being viewed. The previous and next buttons shift it by one
 * month, and refreshChart requests that month's date range. The reply callback rebuilds both lists
 * and the chart in place and notifies the two adapters, which hold the same lists.
 */
package ru.valtefen.mobile_app.payments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieEntry;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.valtefen.mobile_app.GlobalVariables;
import ru.valtefen.mobile_app.MainActivity;
import ru.valtefen.mobile_app.NetworkService;
import ru.valtefen.mobile_app.R;
import ru.valtefen.mobile_app.UserDialog;
import ru.valtefen.mobile_app.api.PaymentsData;
import ru.valtefen.mobile_app.api.PhonePayments;
import ru.valtefen.mobile_app.api.response.RequestResult;
import ru.valtefen.mobile_app.data.model.Payment;
import ru.valtefen.mobile_app.data.model.PaymentByGroup;
import ru.valtefen.mobile_app.helpers.HelperFunctions;
import ru.valtefen.mobile_app.helpers.PieChartHelper;

public class PaymentsActivity extends AppCompatActivity {
    private ImageButton imbNextMonth;
    private PaymentAdapter paymentAdapter;
    private PaymentsByGroupAdapter paymentsByGroupAdapter;
    private List<Payment> payments;
    private List<PaymentByGroup> paymentsByGroup;
    /**
     * Today's year-month, fixed at creation. The next button is hidden when the viewed month
     * equals it, so the user cannot move past the current month.
     */
    private int current_year_month;
    private PieChart pcPayments;
    private TextView tv_payments_detail;
    /**
     * The viewed month. refreshChart moves it, and the reply callback reads it again to spot
     * replies for another month.
     */
    private Calendar cal;
    private ProgressBar pbPayments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payments);

        pcPayments = findViewById(R.id.shared_pie_chart);
        pbPayments = findViewById(R.id.pb_pie_chart);
        tv_payments_detail = findViewById(R.id.tv_payments_detail);
        RecyclerView rvPaymentCard = findViewById(R.id.rvPaymentCard);
        RecyclerView rvPaymentLegendCard = findViewById(R.id.rvPaymentLegendCard);

        payments = new ArrayList<>();

        rvPaymentCard.setLayoutManager(new LinearLayoutManager(this));

        paymentsByGroup = new ArrayList<>();
        rvPaymentLegendCard.setLayoutManager(new LinearLayoutManager(this));
        paymentsByGroupAdapter = new PaymentsByGroupAdapter(paymentsByGroup);
        rvPaymentLegendCard.setAdapter(paymentsByGroupAdapter);

        int emptyChartMessage = R.string.payments_chart_no_data_text;
        PieChartHelper.preparePieChart(pcPayments, emptyChartMessage);

        imbNextMonth = findViewById(R.id.imbNextMonth);
        ImageButton imbPreviousMonth = findViewById(R.id.imbPreviousMonth);
        final TextView tvChartLabel = findViewById(R.id.tvChartLabel);
        tvChartLabel.setText(R.string.payments_chart_label);

        paymentAdapter = new PaymentAdapter(payments);
        rvPaymentCard.setAdapter(paymentAdapter);

        cal = Calendar.getInstance();
        // Read from the Calendar right after it is created, so both start on the current month.
        current_year_month = HelperFunctions.getYearMonth(cal);

        imbNextMonth.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("DefaultLocale")
            @Override
            public void onClick(View v) {
                refreshChart(1);
            }
        });

        imbPreviousMonth.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onClick(View v) {
                refreshChart(-1);
            }
        });

        // An offset of zero loads the current month without moving the Calendar.
        refreshChart(0);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @SuppressLint("DefaultLocale")
    private void refreshChart(int month_offset) {
        if (MainActivity.internetIsConnected()) {
            // Calendar.add rolls the year over, e.g. January 2024 with offset -1 gives December
            // 2023.
            cal.add(Calendar.MONTH, month_offset);
            int year_month = HelperFunctions.getYearMonth(cal);
            if (year_month == current_year_month) {
                imbNextMonth.setVisibility(View.INVISIBLE);
            } else {
                imbNextMonth.setVisibility(View.VISIBLE);
            }

            // The year-month value holds the year and a month from 1 to 12; e.g. 202403 gives
            // Month 3 and Year 2024. The month names array is indexed from zero, hence Month - 1.
            int Month = year_month % 100;
            int Year = year_month / 100;
            String month_name = MainActivity.getContext().getResources().getStringArray(R.array.month_names)[Month - 1];
            // The first and last day of the shown month. The end date's month is not zero-padded:
            // March 2024 gives "2024-03-01" and "2024-3-31". getActualMaximum follows month length
            // and leap years, e.g. 29 for February 2024.
            String startDateStr = String.format("%d-%02d-01", Year, Month);
            String endDateStr = Year + "-" + Month + "-" + cal.getActualMaximum(Calendar.DAY_OF_MONTH);

            pbPayments.setVisibility(View.VISIBLE);
            pcPayments.setVisibility(View.GONE);
            tv_payments_detail.setVisibility(View.GONE);
            // Both lists are emptied and their adapters notified before the request, so the
            // previous month's rows disappear while loading.
            payments.clear();
            paymentsByGroup.clear();
            paymentsByGroupAdapter.notifyDataSetChanged();
            paymentAdapter.notifyDataSetChanged();

            // The callback captures year_month so it can compare it with the Calendar when the
            // reply arrives.
            NetworkService.getInstance().getServiceApi().getPhonePayments(GlobalVariables.token, startDateStr, endDateStr, 0, 10000, year_month)
                    .enqueue(new Callback<PhonePayments>() {
                        @Override
                        public void onResponse(Call<PhonePayments> call, Response<PhonePayments> response) {
                            // A reply for a month no longer shown is dropped; the shown month's
                            // reply replaces what an earlier one for it added.
                            if (year_month != HelperFunctions.getYearMonth(cal)) {
                                return;
                            }
                            payments.clear();
                            paymentsByGroup.clear();
                            ArrayList<PieEntry> pieEntries = new ArrayList<>();
                            // Running total of all amounts, with their signs as received.
                            float totalSum = 0;
                            List<String> paymentNames = new ArrayList<>();
                            List<Float> paymentValues = new ArrayList<>();

                            if (response.isSuccessful() && response.body() != null && response.errorBody() == null) {
                                List<PaymentsData> paymentsData = response.body().getPayments().getData();
                                if (paymentsData != null) {
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                    for (int i = 0; i < paymentsData.size(); i++) {
                                        PaymentsData val = paymentsData.get(i);
                                        // The description names the chart group, while the
                                        // comments text is what the payment list shows.
                                        String paymentName = val.getDescriptionForLk();
                                        String paymentView = val.getComments();
                                        Float paymentValue = Float.parseFloat(val.getPaymentSum());
                                        Date paymentDate = null;
                                        try {
                                            // A date that fails to parse is logged, and the
                                            // payment is still listed with a null date.
                                            paymentDate = sdf.parse(val.getPaymentDate());
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        payments.add(new Payment(paymentView, paymentValue, paymentDate));

                                        // Groups are summed by exact description in first-seen
                                        // order; A 100, B 30, A 50 gives names [A, B], values
                                        // [150, 30] and a total of 180.
                                        int index = paymentNames.indexOf(paymentName);
                                        totalSum += paymentValue;
                                        if (index == -1) {
                                            paymentNames.add(paymentName);
                                            paymentValues.add(paymentValue);
                                        } else {
                                            Float newPaymentValue = paymentValues.get(index);
                                            newPaymentValue += paymentValue;
                                            paymentValues.set(index, newPaymentValue);
                                        }
                                    }
                                }
                            } else {
                                UserDialog.ShowMessage(getSupportFragmentManager(), getString(R.string.error_payments_header),
                                        RequestResult.getErrorFromResponse(response), "OK");
                            }

                            // One pie slice per group, in the same order as paymentNames; after a
                            // failed reply there are none.
                            for (int i = 0; i < paymentNames.size(); i++) {
                                pieEntries.add(new PieEntry(paymentValues.get(i), paymentNames.get(i)));
                            }
                            String chartLabel = MainActivity.getResourceStringById(R.string.payments_chart_label);
                            int[] chartColors = MainActivity.getContext().getResources().getIntArray(R.array.chargeChartColors);
                            int textColor = R.color.colorPrimary;
                            pcPayments.setData(PieChartHelper.getPieDataSet(pieEntries, chartLabel, chartColors, textColor));
                            // The center text shows the absolute total, so a month whose amounts
                            // sum to -180 shows 180.
                            if (totalSum < 0) {
                                totalSum *= -1;
                            }
                            pcPayments.setCenterText(Html.fromHtml(String.format(getString(R.string.payment_chart_text_pattern),
                                    HelperFunctions.FloatToStr(totalSum), getString(R.string.currency_label), month_name, Year)));
                            // The chart's own legend is hidden; its legend data is read below to
                            // build the separate group list instead.
                            pcPayments.getLegend().setEnabled(false);
                            pcPayments.notifyDataSetChanged();
                            pcPayments.invalidate();

                            Legend legend = pcPayments.getLegend();
                            int[] chartLegendColors = PieChartHelper.getChartLegendColors(legend);
                            String[] currentChartLegendLabels = PieChartHelper.getChartLegendLabels(legend);
                            // Legend labels equal to the data set label are skipped. Every other
                            // label becomes a group row with the value of the pie entry at the
                            // same index and the legend color at that index.
                            for (int i = 0; i < currentChartLegendLabels.length; i++) {
                                if (!currentChartLegendLabels[i].equals(chartLabel)) {
                                    paymentsByGroup.add(new PaymentByGroup(currentChartLegendLabels[i], pieEntries.get(i).getValue(), chartLegendColors[i]));
                                }
                            }

                            paymentAdapter.notifyDataSetChanged();
                            paymentsByGroupAdapter.notifyDataSetChanged();

                            // The chart and detail text are shown again only after a reply for the
                            // viewed month, whether it succeeded or failed.
                            pbPayments.setVisibility(View.GONE);
                            pcPayments.setVisibility(View.VISIBLE);
                            tv_payments_detail.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onFailure(Call<PhonePayments> call, Throwable t) {
                            UserDialog.ShowMessage(getSupportFragmentManager(), getString(R.string.error_payments_header),
                                    RequestResult.getErrorFromThrowable(t), "OK");
                            t.printStackTrace();
                            // After a network failure the chart and detail text stay hidden, as
                            // set before the request.
                            pbPayments.setVisibility(View.GONE);
                        }
                    });
        } else {
            pbPayments.setVisibility(View.GONE);
        }
    }
}
