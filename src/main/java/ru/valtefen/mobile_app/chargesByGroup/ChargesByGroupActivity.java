/*
 * Keeps one Calendar as the month on show and shifts it by refreshChart's offset, so each button
 * press both changes the month and fetches that month's charges through the shared ServiceApi with
 * the global token. On the main thread, the reply becomes pie entries, and then legend rows in the
 * same order. The legend list is the same List object the adapter holds, so it is cleared and
 * refilled in place and the adapter is notified. Replies for a month the user has already left are
 * discarded by comparing month codes.
 */
package ru.valtefen.mobile_app.chargesByGroup;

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
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.valtefen.mobile_app.GlobalVariables;
import ru.valtefen.mobile_app.MainActivity;
import ru.valtefen.mobile_app.NetworkService;
import ru.valtefen.mobile_app.R;
import ru.valtefen.mobile_app.UserDialog;
import ru.valtefen.mobile_app.api.chargesByGroup.ChargesByGroupData;
import ru.valtefen.mobile_app.api.chargesByGroup.PhoneChargesByGroup;
import ru.valtefen.mobile_app.api.response.RequestResult;
import ru.valtefen.mobile_app.data.model.ChargeByGroup;
import ru.valtefen.mobile_app.helpers.HelperFunctions;
import ru.valtefen.mobile_app.helpers.PieChartHelper;

/**
 * Shows one month of charges as a pie chart, one slice per group, plus a legend list. Months are
 * browsed with the next and previous buttons, and forward browsing stops at the month at launch.
 */
public class ChargesByGroupActivity extends AppCompatActivity {
    private ImageButton imbNextMonth;
    private ChargesByGroupAdapter chargesByGroupAdapter;
    /**
     * Never replaced, only cleared and refilled, because the adapter holds this same object.
     */
    private List<ChargeByGroup> chargesByGroup;
    /**
     * Set once in onCreate. refreshChart compares each shown month with it to decide whether the
     * next button is visible.
     */
    private int current_year_month;
    private PieChart pcCharges;
    /**
     * The month on show. refreshChart shifts it before each request, and each reply compares its
     * own month against it.
     */
    private Calendar cal;
    private ProgressBar pbCharges;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charges_by_group);

        pcCharges = findViewById(R.id.shared_pie_chart);
        pbCharges = findViewById(R.id.pb_pie_chart);
        RecyclerView rvChargeLegendCard = findViewById(R.id.rvChargeLegendCard);

        chargesByGroup = new ArrayList<>();
        rvChargeLegendCard.setLayoutManager(new LinearLayoutManager(this));
        chargesByGroupAdapter = new ChargesByGroupAdapter(chargesByGroup);
        rvChargeLegendCard.setAdapter(chargesByGroupAdapter);

        PieChartHelper.preparePieChart(pcCharges, R.string.payments_chart_no_data_text);

        imbNextMonth = findViewById(R.id.imbNextMonth);
        ImageButton imbPreviousMonth = findViewById(R.id.imbPreviousMonth);
        TextView tvChartLabel = findViewById(R.id.tvChartLabel);
        tvChartLabel.setText(R.string.charges_chart_label);

        cal = Calendar.getInstance();
        // Taken from the same instant as cal, so the first refresh with offset 0 yields a month
        // equal to this one.
        current_year_month = HelperFunctions.getYearMonth(cal);

        imbNextMonth.setOnClickListener(v -> refreshChart(1));
        imbPreviousMonth.setOnClickListener(v -> refreshChart(-1));

        // Offset 0 loads the launch month, and because it equals current_year_month the next
        // button starts hidden.
        refreshChart(0);
    }

    private void refreshChart(int month_offset) {
        // Offline, this returns before cal is shifted, so a press while offline changes no month
        // and only hides the spinner.
        if (!MainActivity.internetIsConnected()) {
            pbCharges.setVisibility(View.GONE);
            return;
        }
        // Calendar carries over into the year, e.g. January 2024 with offset -1 becomes December
        // 2023.
        cal.add(Calendar.MONTH, month_offset);
        int year_month = HelperFunctions.getYearMonth(cal);
        imbNextMonth.setVisibility(year_month == current_year_month ? View.INVISIBLE : View.VISIBLE);
        // The month sits in the low two digits, e.g. for 202403, 202403 % 100 - 1 = 2 picks index
        // 2 of month_names.
        String month_name = getResources().getStringArray(R.array.month_names)[year_month % 100 - 1];

        // The chart is hidden behind the spinner and the legend emptied before the request, so the
        // previous month's rows never show while the new month loads.
        pbCharges.setVisibility(View.VISIBLE);
        pcCharges.setVisibility(View.GONE);
        chargesByGroup.clear();
        chargesByGroupAdapter.notifyDataSetChanged();

        NetworkService.getInstance().getServiceApi().getPhoneChargesByGroup(GlobalVariables.token, year_month)
                .enqueue(new Callback<PhoneChargesByGroup>() {
                    @Override
                    public void onResponse(Call<PhoneChargesByGroup> call, Response<PhoneChargesByGroup> response) {
                        // A reply for a month no longer shown is dropped; the shown month's reply
                        // replaces what an earlier one for it added.
                        if (year_month != HelperFunctions.getYearMonth(cal)) {
                            return;
                        }
                        chargesByGroup.clear();
                        ArrayList<PieEntry> pieEntries = new ArrayList<>();
                        float totalSum = 0;
                        // Only a successful reply with a body and no error body is charted. Any
                        // other reply shows the server's error text and then falls through with no
                        // entries, so the chart is drawn empty with a total of 0.
                        if (response.isSuccessful() && response.body() != null && response.errorBody() == null) {
                            List<ChargesByGroupData> chargesData = response.body().getChargesByGroup().getData();
                            if (chargesData != null) {
                                for (ChargesByGroupData charge : chargesData) {
                                    // The sum arrives as a string. Float.parseFloat turns "120.50"
                                    // into 120.5, which is both the slice size and part of the
                                    // centre total.
                                    float chargeSum = Float.parseFloat(charge.getChargeSum());
                                    totalSum += chargeSum;
                                    pieEntries.add(new PieEntry(chargeSum, charge.getDescriptionForLk()));
                                }
                            }
                        } else {
                            UserDialog.ShowMessage(getSupportFragmentManager(), getString(R.string.error_charges_header),
                                    RequestResult.getErrorFromResponse(response), "OK");
                        }

                        int[] chartColors = getResources().getIntArray(R.array.chargeChartColors);
                        pcCharges.setData(PieChartHelper.getPieDataSet(pieEntries, getString(R.string.charges_chart_label),
                                chartColors, getResources().getColor(R.color.colorPrimary)));
                        // The centre text is HTML from a pattern filled with the total, the
                        // currency label, the month name and the year, where year_month / 100
                        // turns 202403 into 2024.
                        pcCharges.setCenterText(Html.fromHtml(String.format(getString(R.string.payment_chart_text_pattern),
                                HelperFunctions.FloatToStr(totalSum), getString(R.string.currency_label), month_name, year_month / 100)));
                        // The chart's own legend stays off because the list below serves as the
                        // legend. Its colours are read only after the chart has been told of the
                        // new data, so they match the new slices.
                        pcCharges.getLegend().setEnabled(false);
                        pcCharges.notifyDataSetChanged();
                        pcCharges.invalidate();

                        // The legend's colours follow the slices, one per entry in the same order.
                        int[] chartLegendColors = PieChartHelper.getChartLegendColors(pcCharges.getLegend());
                        for (int i = 0; i < pieEntries.size(); i++) {
                            PieEntry entry = pieEntries.get(i);
                            chargesByGroup.add(new ChargeByGroup(entry.getLabel(), entry.getValue(), chartLegendColors[i]));
                        }
                        chargesByGroupAdapter.notifyDataSetChanged();

                        // The chart replaces the spinner only now, once data, centre text and
                        // legend rows are all in place.
                        pbCharges.setVisibility(View.GONE);
                        pcCharges.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(Call<PhoneChargesByGroup> call, Throwable t) {
                        // A network failure shows the error and hides the spinner, but leaves the
                        // chart hidden and the legend empty as refreshChart left them.
                        UserDialog.ShowMessage(getSupportFragmentManager(), getString(R.string.error_charges_header),
                                RequestResult.getErrorFromThrowable(t), "OK");
                        t.printStackTrace();
                        pbCharges.setVisibility(View.GONE);
                    }
                });
    }
}
