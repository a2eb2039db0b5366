/*
 * Shows a vertical list of PhoneRest items built from the Remaining entries the service returns.
 * onCreate creates an empty list and hands that same list to a RestAdapter. Every onResume starts
 * a Retrofit request with the global token and shows the progress bar. On a successful response
 * the list is rebuilt in place and the adapter notified. Otherwise a dialog shows the error taken
 * from the response or the throwable. Either callback hides the progress bar.
 */
package ru.valtefen.mobile_app.rest;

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
import ru.valtefen.mobile_app.api.PhoneRests;
import ru.valtefen.mobile_app.api.Remaining;
import ru.valtefen.mobile_app.api.response.RequestResult;
import ru.valtefen.mobile_app.data.model.PhoneRest;

public class RestActivity extends AppCompatActivity {

    private ProgressBar loadingRestData;
    private RestAdapter restAdapter;
    /**
     * Shared with restAdapter; it is only cleared and refilled, never reassigned, because the
     * adapter keeps the original reference.
     */
    private List<PhoneRest> phoneRests;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rest);

        loadingRestData = findViewById(R.id.loadingRestData);

        RecyclerView rv = findViewById(R.id.rvRestCard);

        phoneRests = new ArrayList<>();

        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv.setLayoutManager(llm);
        restAdapter = new RestAdapter(phoneRests);
        rv.setAdapter(restAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen reloads the data; the bar stays
        // visible until one of the two callbacks below hides it.
        loadingRestData.setVisibility(View.VISIBLE);
        NetworkService.getInstance().getServiceApi().getPhoneRests(GlobalVariables.token).enqueue(new Callback<PhoneRests>() {
            @Override
            public void onResponse(Call<PhoneRests> call, Response<PhoneRests> response) {
                // A response counts as usable only if it has a success status, a non-null body and
                // no error body; anything else goes to the error dialog.
                if (response.isSuccessful() && response.body() != null && response.errorBody() == null) {

                    List<Remaining> restData = response.body().getRemainings();

                    // Clearing first keeps repeated resumes from appending the same items twice.
                    phoneRests.clear();
                    for (int i = 0; i < restData.size(); i++) {
                        Remaining curRestData = restData.get(i);
                        // Copies name, current value, initial size and the unlim flag from each
                        // Remaining into a PhoneRest in the same order, so list position matches
                        // the response order.
                        PhoneRest restItem = new PhoneRest(curRestData.getRestName(), curRestData.getCurrValue(), curRestData.getInitialSize(), curRestData.getUnlim());
                        phoneRests.add(restItem);
                    }
                    // A single full refresh after the loop is enough, since the whole list was
                    // replaced.
                    restAdapter.notifyDataSetChanged();

                } else {
                    UserDialog.ShowMessage(getSupportFragmentManager(), getString(R.string.error_rest_activity_header), RequestResult.getErrorFromResponse(response), "OK");
                }
                // Hidden on both the success and the error branch, so the bar never stays on after
                // a response arrives.
                loadingRestData.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<PhoneRests> call, Throwable t) {
                UserDialog.ShowMessage(getSupportFragmentManager(), getString(R.string.error_rest_activity_header), RequestResult.getErrorFromThrowable(t), "OK");
                loadingRestData.setVisibility(View.GONE);
                t.printStackTrace();
            }
        });
    }
}
