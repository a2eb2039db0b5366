/*
 * Lists the tariff plans returned by the service, leaving out the plan whose id came in the
 * plan_id intent extra. onCreate sets up a TariffPlanAdapter over an empty list and reads that id.
 * Every onResume fetches all plans with the global token, and on success rebuilds the list in
 * place: it skips the current plan and converts each remaining plan's description groups and
 * attributes into model objects. Errors are shown in a dialog, and the progress bar is hidden in
 * both callbacks.
 */
package ru.valtefen.mobile_app.tariffPlan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.valtefen.mobile_app.GlobalVariables;
import ru.valtefen.mobile_app.NetworkService;
import ru.valtefen.mobile_app.R;
import ru.valtefen.mobile_app.UserDialog;
import ru.valtefen.mobile_app.api.response.RequestResult;
import ru.valtefen.mobile_app.api.tariffPlan.ApiTariffPlan;
import ru.valtefen.mobile_app.api.tariffPlan.DescGroup;
import ru.valtefen.mobile_app.api.tariffPlan.GroupAttribute;
import ru.valtefen.mobile_app.api.tariffPlan.Plan;
import ru.valtefen.mobile_app.data.model.tariffPlan.TariffPlan;
import ru.valtefen.mobile_app.data.model.tariffPlan.TariffPlanDescGroup;
import ru.valtefen.mobile_app.data.model.tariffPlan.TariffPlanDescGroupAttribute;

public class TariffPlanActivity extends AppCompatActivity {

    private ProgressBar loadingTariffPlanData;
    private TariffPlanAdapter tariffPlanAdapter;
    private List<TariffPlan> tariffPlans;
    /**
     * Filled from the intent in onCreate, which runs before the first onResume, so every fetch can
     * filter with it; a missing extra yields GlobalVariables.DEFAULT_INT_VALUE.
     */
    private Long currentTariffPlanId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tariff_plan);

        loadingTariffPlanData = findViewById(R.id.loadingTariffPlanData);
        RecyclerView rv = findViewById(R.id.rvTariffPlanCard);

        tariffPlans = new ArrayList<>();

        LinearLayoutManager llm = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv.setLayoutManager(llm);
        // The first visibility argument is View.VISIBLE here, unlike the description screen, which
        // passes View.GONE for both.
        tariffPlanAdapter = new TariffPlanAdapter(tariffPlans, View.VISIBLE, View.GONE, getSupportFragmentManager());
        rv.setHasFixedSize(false);
        rv.setAdapter(tariffPlanAdapter);

        Intent intent = getIntent();
        currentTariffPlanId = intent.getLongExtra("plan_id", GlobalVariables.DEFAULT_INT_VALUE);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadingTariffPlanData.setVisibility(View.VISIBLE);
        NetworkService.getInstance().getServiceApi().getTariffPlans(GlobalVariables.token).enqueue(new Callback<ApiTariffPlan>() {
            @Override
            public void onResponse(Call<ApiTariffPlan> call, Response<ApiTariffPlan> response) {

                if (response.isSuccessful() && response.body() != null && response.errorBody() == null) {
                    List<Plan> tariffPlansData = response.body().getPlans();
                    // Cleared only after the success check, so an error response leaves the
                    // previously shown plans in place.
                    tariffPlans.clear();
                    for (int i = 0; i < tariffPlansData.size(); i++) {
                        Plan curPlanData = tariffPlansData.get(i);
                        // Math.round turns the Double id into a long and the Long field unboxes
                        // for ==, so the test below compares numbers: with a current id of 7, a
                        // plan id of 7.0 rounds to 7 and that plan is skipped.
                        Double curPlanId = curPlanData.getTariffId();

                        // the current tariff plan is not listed among the available ones
                        if (currentTariffPlanId == Math.round(curPlanId))
                            continue;

                        // A null group list or a null attribute list becomes an empty list, so
                        // each TariffPlan always receives a non-null list.
                        List<DescGroup> descGroups = curPlanData.getDescription().getDescGroups();
                        List<TariffPlanDescGroup> descGroupList = new ArrayList<>();
                        if (descGroups != null) {
                            for (int j = 0; j < descGroups.size(); j++) {
                                DescGroup descGroup = descGroups.get(j);

                                List<GroupAttribute> groupAttributes = descGroup.getGroupAttributes();
                                List<TariffPlanDescGroupAttribute> groupAttributesList = new ArrayList<>();
                                if (groupAttributes != null) {
                                    for (int k = 0; k < groupAttributes.size(); k++) {
                                        GroupAttribute groupAttribute = groupAttributes.get(k);
                                        groupAttributesList.add(new TariffPlanDescGroupAttribute(groupAttribute.getName(), groupAttribute.getValue()));
                                    }
                                }
                                descGroupList.add(new TariffPlanDescGroup(descGroup.getDescGroupName(), groupAttributesList));
                            }
                        }
                        // Unlike the description screen, this keeps the service's Double id as it
                        // is and fills the monthly payment and connect price.
                        tariffPlans.add(new TariffPlan(curPlanId, curPlanData.getTariffName(), curPlanData.getMonthlyPayment(), curPlanData.getConnectPrice(), descGroupList));
                    }
                    // Notified once after the loop; on the error branch the adapter is not
                    // notified, since the list was not touched.
                    tariffPlanAdapter.notifyDataSetChanged();
                } else {
                    UserDialog.ShowMessage(getSupportFragmentManager(), getString(R.string.error_tariff_plan_activity_header), RequestResult.getErrorFromResponse(response), "OK");
                }
                // Hidden on both branches so the bar never outlives a response.
                loadingTariffPlanData.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ApiTariffPlan> call, Throwable t) {
                UserDialog.ShowMessage(getSupportFragmentManager(), getString(R.string.error_tariff_plan_activity_header), RequestResult.getErrorFromThrowable(t), "OK");
                loadingTariffPlanData.setVisibility(View.GONE);
                t.printStackTrace();
            }
        });
    }
}
