/*
 * Shows the full description of one tariff plan as a single card, reusing TariffPlanAdapter with
 * the description button hidden and the change button shown. onCreate reads the plan id and name
 * from the intent and attaches the adapter to a shared, initially empty list. Each onResume
 * fetches the description and copies its groups and attributes into model objects. It then
 * replaces the list contents with one TariffPlan and notifies the adapter. A progress bar is
 * visible from the request until its response or failure.
 */
package ru.valtefen.mobile_app.tariffPlan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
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

public class TariffPlanDescriptionActivity  extends AppCompatActivity {
    /**
     * Set in onCreate and returned by getActivity(). It holds the most recently created instance
     * until it is destroyed.
     */
    private static TariffPlanDescriptionActivity instance;
    /**
     * Created once in onCreate and bound to tariffPlans; onResume's callback notifies it after
     * changing that list.
     */
    private TariffPlanAdapter tariffPlanAdapter;
    /**
     * The same list instance the adapter reads. It holds no items until the first successful
     * response, then exactly one.
     */
    private List<TariffPlan> tariffPlans;
    private ProgressBar loadingTariffPlanData;
    /**
     * Sent with the request, and used as the id if the response has none.
     */
    private Long plan_id;
    /**
     * Used as the card title only when the response carries no tariff id.
     */
    private String plan_name;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before anything else in onCreate, so getActivity() returns this screen from then on.
        instance = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tariff_plan_description);
        Intent intent = getIntent();
        // Falls back to GlobalVariables.DEFAULT_INT_VALUE when the intent has no "plan_id" extra.
        plan_id = intent.getLongExtra("plan_id", GlobalVariables.DEFAULT_INT_VALUE);
        plan_name = intent.getStringExtra("plan_name");
        loadingTariffPlanData = findViewById(R.id.loadingTariffPlanData);
        final RecyclerView rvTariffPlan = findViewById(R.id.rvTariffPlanCard);
        tariffPlans = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvTariffPlan.setLayoutManager(linearLayoutManager);
        // GONE hides the button that would open this same screen again; VISIBLE shows the
        // change-plan button.
        tariffPlanAdapter = new TariffPlanAdapter(tariffPlans, View.GONE, View.VISIBLE, getSupportFragmentManager());
        rvTariffPlan.setHasFixedSize(false);
        rvTariffPlan.setAdapter(tariffPlanAdapter);
    }

    @Override
    public void onResume(){
        super.onResume();
        // Shown before each request and hidden in both callbacks, whatever the outcome.
        loadingTariffPlanData.setVisibility(View.VISIBLE);
        // Runs on every resume, so coming back to the screen loads the description again.
        NetworkService.getInstance().getServiceApi().getTariffPlanDescription(GlobalVariables.token, plan_id).enqueue(new Callback<ApiPlanDescription>() {
            @Override
            public void onResponse(@NonNull Call<ApiPlanDescription> call, @NonNull Response<ApiPlanDescription> response) {
                // A non-2xx status, a missing body or an error body all count as failure. The list
                // is then left unchanged and an error dialog opens.
                if(!response.isSuccessful() || response.body() == null  || response.errorBody() != null){
                    UserDialog.ShowMessage(getSupportFragmentManager(), getString(R.string.error_tariff_plan_description_activity_header), RequestResult.getErrorFromResponse(response), "OK");
                }else{
                    ApiPlanDescription description = response.body();
                    String tariff_name = description.getTariffName();
                    Double tariff_id;
                    if(description.getTariffId() != null){
                        // The id goes through intValue() before it becomes a Double, so any
                        // fractional part is dropped; for example 12 becomes 12.0.
                        tariff_id = Double.valueOf(description.getTariffId().intValue());
                    }else{
                         // Without an id in the response, both the id and the name come from the
                         // intent extras, replacing the name from the response.
                         tariff_id = Double.valueOf(plan_id);
                         tariff_name = plan_name;
                    }
                    List<DescGroup> descGroups = description.getDescGroups();
                    List<TariffPlanDescGroup> tariffPlanDescGroups = new ArrayList<>();
                    // A missing group list becomes an empty one, so the card shows its not-found
                    // text instead of failing on size().
                    if(descGroups != null) {
                        for (int i = 0; i < descGroups.size(); i++) {
                            DescGroup d = descGroups.get(i);
                            List<GroupAttribute> groupAttributes = d.getGroupAttributes();
                            List<TariffPlanDescGroupAttribute> tariffPlanDescGroupAttributes = new ArrayList<>();
                            // A missing attribute list likewise becomes empty, keeping the
                            // non-null list the attribute adapter needs.
                            if(groupAttributes != null) {
                                for (int j = 0; j < groupAttributes.size(); j++) {
                                    GroupAttribute attr = groupAttributes.get(j);
                                    tariffPlanDescGroupAttributes.add(new TariffPlanDescGroupAttribute(attr.getName(), attr.getValue()));
                                }
                            }
                            tariffPlanDescGroups.add(new TariffPlanDescGroup(d.getDescGroupName(), tariffPlanDescGroupAttributes));
                        }
                    }
                    TariffPlan item = new TariffPlan(tariff_id, tariff_name, null, null, tariffPlanDescGroups);
                    // Clearing before adding keeps exactly one card, even after repeated resumes.
                    tariffPlans.clear();
                    tariffPlans.add(item);
                    tariffPlanAdapter.notifyDataSetChanged();
                }
                // Hidden after either branch, including the error dialog case.
                loadingTariffPlanData.setVisibility(View.GONE);
            }
            @Override
            public void onFailure(@NonNull Call<ApiPlanDescription> call, @NonNull Throwable t) {
                // The throwable's error text goes into the dialog. The list keeps whatever it held
                // before.
                UserDialog.ShowMessage(getSupportFragmentManager(), getString(R.string.error_tariff_plan_description_activity_header), RequestResult.getErrorFromThrowable(t), "OK");
                loadingTariffPlanData.setVisibility(View.GONE);
                t.printStackTrace();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A destroyed screen is not kept reachable through getActivity().
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Returns null if no instance has run onCreate yet, or once it is destroyed.
     */
    public static Activity getActivity(){
        return instance;
    }
}
