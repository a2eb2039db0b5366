/*
 * Shows the notifications sent to a phone. On creation it builds an empty list bound to a
 * NotificationAdapter, then fetches the notifications once through the service API and fills that
 * same list. The request runs asynchronously: its callback turns each server item into a
 * Notification, tells the adapter the list changed and hides the progress bar. The back button and
 * the toolbar home button open MainActivity instead of simply closing when the activity was
 * started with the fromTapNotification extra set.
 */
package ru.valtefen.mobile_app.notifications;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.valtefen.mobile_app.GlobalVariables;
import ru.valtefen.mobile_app.MainActivity;
import ru.valtefen.mobile_app.NetworkService;
import ru.valtefen.mobile_app.R;
import ru.valtefen.mobile_app.UserDialog;
import ru.valtefen.mobile_app.api.notification.PhoneNotification;
import ru.valtefen.mobile_app.api.notification.PhoneNotifications;
import ru.valtefen.mobile_app.api.response.RequestResult;
import ru.valtefen.mobile_app.data.model.notification.Notification;
import ru.valtefen.mobile_app.helpers.HelperFunctions;

public class NotificationActivity extends AppCompatActivity {

    private NotificationAdapter notificationAdapter;
    /**
     * Owned here and shared by reference with the adapter, so it must be changed in place and
     * followed by a notify call rather than replaced.
     */
    private List<Notification> notifications;
    private TextView rvNoNotifications;
    private ProgressBar pbNotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        // initView must run first, because refreshData uses the list, adapter and views it
        // creates.
        initView();
        refreshData();
    }

    private void initView() {
        pbNotification = findViewById(R.id.pb_notification);
        rvNoNotifications = findViewById(R.id.rv_no_notifications);
        RecyclerView rvNotifications = findViewById(R.id.rv_notifications);
        rvNotifications.setLayoutManager(new LinearLayoutManager(this));
        notifications = new ArrayList<>();
        notificationAdapter = new NotificationAdapter(notifications);
        rvNotifications.setAdapter(notificationAdapter);
    }

    /**
     * Offline, it only hides the progress bar and leaves the list as it was. Online, it empties
     * the list before the request so old rows are not shown while loading.
     */
    private void refreshData() {
        if (MainActivity.internetIsConnected()) {
            pbNotification.setVisibility(View.VISIBLE);
            rvNoNotifications.setVisibility(View.GONE);
            notifications.clear();
            notificationAdapter.notifyDataSetChanged();
            String login = getIntent().getStringExtra("login");
            Log.d("TAG login", "login = " + login);
            // The phone named by the login extra wins over a token left in GlobalVariables by an
            // earlier screen.
            if (login != null) {
                GlobalVariables.token = HelperFunctions.getToken(login, this);
            }
            NetworkService.getInstance().getServiceApi().getNotifications(GlobalVariables.token).enqueue(new Callback<PhoneNotifications>() {
                @Override
                public void onResponse(Call<PhoneNotifications> call, Response<PhoneNotifications> response) {
                    // A failed status, an error body or a missing body is reported in a dialog;
                    // the list stays empty and the "no notifications" view stays hidden.
                    if (!response.isSuccessful() || response.errorBody() != null || response.body() == null) {
                        UserDialog.ShowMessage(getSupportFragmentManager(), getString(R.string.error_notification_header),
                                RequestResult.getErrorFromResponse(response), "OK");
                    } else {
                        List<PhoneNotification> itemsInfo = response.body().getPhoneNotifications();
                        if ((itemsInfo != null) && (itemsInfo.size() > 0)) {
                            // Dates arrive as date-times without a zone, e.g.
                            // "2024-03-05T14:30:00", and are parsed with the device's default
                            // locale.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                            for (int i = 0; i < itemsInfo.size(); i++) {
                                // A date that fails to parse throws before the Notification is
                                // built, so that item is skipped and the rest are still added in
                                // reply order.
                                try {
                                    PhoneNotification itemInfo = itemsInfo.get(i);
                                    notifications.add(new Notification(sdf.parse(itemInfo.getDateTime()), itemInfo.getTitle(), itemInfo.getBody(),
                                            itemInfo.getType().getName(), itemInfo.getSendingChannel().getCode(), itemInfo.getPhoneNumber()));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // Shown only for a successful reply whose list is null or empty.
                            rvNoNotifications.setVisibility(View.VISIBLE);
                        }
                    }
                    // Runs after both the error and the success branch, so the adapter reflects
                    // the cleared or filled list either way.
                    notificationAdapter.notifyDataSetChanged();
                    pbNotification.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<PhoneNotifications> call, Throwable t) {
                    UserDialog.ShowMessage(getSupportFragmentManager(), getString(R.string.error_notification_header),
                            RequestResult.getErrorFromThrowable(t), "OK");
                    t.printStackTrace();
                    pbNotification.setVisibility(View.GONE);
                }
            });
        } else {
            pbNotification.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // When the extra is absent, this case falls through to default and lets the superclass
            // handle the home button.
            case android.R.id.home:
                if (goToMainActivity()) {
                    backToMainActivity();
                    return true;
                }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        if (goToMainActivity()) {
            backToMainActivity();
        } else {
            super.onBackPressed();
        }
    }

    private void backToMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // finish removes this screen, so going back from MainActivity does not return here.
        finish();
    }

    /**
     * True only when the starting intent carried fromTapNotification set to true; an absent extra
     * counts as false.
     */
    private boolean goToMainActivity() {
        Intent intent = getIntent();
        return intent.getBooleanExtra("fromTapNotification", false);
    }
}
