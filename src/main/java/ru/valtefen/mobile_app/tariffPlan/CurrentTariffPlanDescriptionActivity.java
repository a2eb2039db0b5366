/*
 * Shows one tariff plan, chosen by the plan_id and plan_name intent extras, as a single card in a
 * TariffPlanAdapter. onCreate reads the extras, wires the list and a button that opens
 * TariffPlanActivity with the same plan_id, then calls getTariffPlanDescription. That method hides
 * the button while its request is pending and shows it again in both callbacks. On success the
 * response's description groups and attributes are copied into model objects; if the response has
 * no tariff id, the id and name from the intent are used instead. A static reference to the last
 * created instance backs getContext.
 */
package ru.valtefen.mobile_app.tariffPlan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import ru.valtefen.mobile_app.api.tariffPlan.ApiPlanDescription;
import ru.valtefen.mobile_app.api.tariffPlan.DescGroup;
import ru.valtefen.mobile_app.api.tariffPlan.GroupAttribute;
import ru.valtefen.mobile_app.data.model.tariffPlan.TariffPlan;
import ru.valtefen.mobile_app.data.model.tariffPlan.TariffPlanDescGroup;
import ru.valtefen.mobile_app.data.model.tariffPlan.TariffPlanDescGroupAttribute;

public class CurrentTariffPlanDescriptionActivity extends AppCompatActivity {

    private ProgressBar loadingTariffPlanData;
    private TariffPlanAdapter tariffPlanAdapter;
    private List<TariffPlan> tariffPlans;

    private String plan_name;
    private Button tbShowAvailableTariffPlans;
    private Long plan_id;
    /**
     * Assigned in onCreate; until some instance has been created it is null, so getContext may
     * only be called after that.
     */
    private static CurrentTariffPlanDescriptionActivity instance;


    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the static getContext is usable from anything triggered
        // during creation.
        instance = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_tariff_plan_description);

        Intent intent = getIntent();
        // A missing extra yields GlobalVariables.DEFAULT_INT_VALUE, which is then sent to the
        // service as the plan id and also forwarded by the button.
        plan_id = intent.getLongExtra("plan_id", GlobalVariables.DEFAULT_INT_VALUE);
        plan_name = intent.getStringExtra("plan_name");

        loadingTariffPlanData = findViewById(R.id.loadingTariffPlanData);
        RecyclerView rv = findViewById(R.id.rvTariffPlanCard);
        tbShowAvailableTariffPlans = findViewById(R.id.tbShowAvailableTariffPlans);

        tariffPlans = new ArrayList<>();

        LinearLayoutManager llm = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv.setLayoutManager(llm);
        // Both visibility arguments are View.GONE here, whereas TariffPlanActivity passes
        // View.VISIBLE as the first one, so the same adapter shows a different layout on each
        // screen.
        tariffPlanAdapter = new TariffPlanAdapter(tariffPlans, View.GONE, View.GONE, getSupportFragmentManager());
        rv.setHasFixedSize(false);
        rv.setAdapter(tariffPlanAdapter);

        tbShowAvailableTariffPlans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CurrentTariffPlanDescriptionActivity.this, TariffPlanActivity.class);
                // TariffPlanActivity compares this id with each listed plan and skips the match,
                // so the current plan is not offered again.
                intent.putExtra("plan_id", plan_id);
                startActivity(intent);
            }
        });

        // Called only from onCreate, not onResume, so coming back from TariffPlanActivity does not
        // reload the description.
        getTariffPlanDescription();
    }

    public void getTariffPlanDescription(){
        loadingTariffPlanData.setVisibility(View.VISIBLE);
        // The button stays hidden until a callback runs, so it cannot be pressed while the request
        // is still pending.
        tbShowAvailableTariffPlans.setVisibility(View.GONE);
        NetworkService.getInstance().getServiceApi().getTariffPlanDescription(GlobalVariables.token, plan_id).enqueue(new Callback<ApiPlanDescription>() {
            @Override
            public void onResponse(Call<ApiPlanDescription> call, Response<ApiPlanDescription> response) {
                // Cleared before the success check, so after this callback the list holds at most
                // the single plan built below.
                tariffPlans.clear();
                if (response.isSuccessful() && response.body() != null && response.errorBody() == null) {
                    ApiPlanDescription planDescription = response.body();
                    Double tariffId;
                    String tariffName = planDescription.getTariffName();

                    if (planDescription.getTariffId() != null){
                        // The id goes through intValue() and is widened to double to fit the
                        // Double id TariffPlan takes; for example, an id of 42 becomes 42.0.
                        tariffId = (double) planDescription.getTariffId().intValue();
                    } else {
                        // Without an id from the service, the card falls back to the intent's
                        // plan_id and plan_name, replacing the name read from the response as
                        // well.
                        tariffId = plan_id.doubleValue();
                        tariffName = plan_name;
                    }

                    List<DescGroup> descGroups = planDescription.getDescGroups();
                    List<TariffPlanDescGroup> descGroupList = new ArrayList<>();
                    // A null group list, or a null attribute list inside a group, produces an
                    // empty list instead, so the model never holds null for these.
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
                    // Monthly payment and connect price are passed as null; only the id, name and
                    // description groups are filled for this card.
                    tariffPlans.add(new TariffPlan(tariffId, tariffName, null, null, descGroupList));
                    tariffPlanAdapter.notifyDataSetChanged();
                } else {
                    UserDialog.ShowMessage(getSupportFragmentManager(), getString(R.string.error_current_tariff_plan_description_activity_header), RequestResult.getErrorFromResponse(response), "OK");
                }
                // Both the progress bar and the button are restored on success and on error alike.
                loadingTariffPlanData.setVisibility(View.GONE);
                tbShowAvailableTariffPlans.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<ApiPlanDescription> call, Throwable t) {
                UserDialog.ShowMessage(getSupportFragmentManager(), getString(R.string.error_current_tariff_plan_description_activity_header), RequestResult.getErrorFromThrowable(t), "OK");
                loadingTariffPlanData.setVisibility(View.GONE);
                tbShowAvailableTariffPlans.setVisibility(View.VISIBLE);
                t.printStackTrace();
            }
        });
    }
}
