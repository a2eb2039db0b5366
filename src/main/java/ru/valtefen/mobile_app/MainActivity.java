/*
 * Main screen that lists stored accounts as cards, read from the accounts table into a list that
 * the RecyclerView adapter shares. onCreate wires the views, schedules a daily token-refresh job
 * that needs a network connection, and loads the cards. With no accounts stored, the login screen
 * opens at once. Results from that screen and the edit screens come back through onActivityResult,
 * which appends or reloads single cards instead of reloading the whole list. Static helpers expose
 * the application context, string resources, connectivity state, Firebase topic subscriptions and
 * the current activity to other classes.
 */
package ru.valtefen.mobile_app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.valtefen.mobile_app.data.DataBaseApiDBHelper;
import ru.valtefen.mobile_app.data.model.PhoneInfo;
import ru.valtefen.mobile_app.ui.login.LoginActivity;

public class MainActivity extends SupportBarActivity {

    private DataBaseApiDBHelper dbHelper;

    /**
     * Last MainActivity created or resumed, returned by the static getActivity so code without an
     * activity reference can reach it; nothing here clears it.
     */
    private static MainActivity instance;
    /**
     * Static so the static changeTvNoInternetConnectionVisible can reach it; it is null until
     * onCreate has run.
     */
    private static TextView tvNoInternetConnection;
    private SwipeRefreshLayout mainSwipeContainer;

    private TextView noPhoneItems;
    /**
     * The same list object is handed to the adapter in onCreate; later methods clear it or add to
     * it in place and then notify the adapter, which is how the cards change on screen.
     */
    private List<PhoneInfo> phoneInfos;
    private rvPhoneCardsAdapter phoneCardsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so getActivity already returns this activity while the base
        // class initializes.
        instance = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportFAB();

        tvNoInternetConnection = findViewById(R.id.tvNoInternetConnection);
        mainSwipeContainer = findViewById(R.id.mainSwipeContainer);
        RecyclerView rvPhoneCards = findViewById(R.id.rvPhoneCards);
        noPhoneItems = findViewById(R.id.noPhoneItems);

        // getContext gives the application context, not this activity.
        rvPhoneCards.setLayoutManager(new LinearLayoutManager(getContext()));
        phoneInfos = new ArrayList<>();
        phoneCardsAdapter = new rvPhoneCardsAdapter(phoneInfos, getContext(), getSupportFragmentManager());
        rvPhoneCards.setAdapter(phoneCardsAdapter);

        mainSwipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {

                // Pull-to-refresh only redraws the current list without re-reading the accounts
                // table, then stops the spinner immediately.
                phoneCardsAdapter.notifyDataSetChanged();
                mainSwipeContainer.setRefreshing(false);
            }
        });
        mainSwipeContainer.setColorSchemeResources(R.color.colorPrimary,
                R.color.colorPrimary,
                R.color.colorPrimary,
                R.color.colorPrimary);

        // The token refresh job is only allowed to run while a network connection is available.
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        // Repeats every refreshTokenRepeatInterval, one day, given in milliseconds.
        PeriodicWorkRequest periodicWorkRequest = new PeriodicWorkRequest.Builder(RefreshTokenWorker.class, GlobalVariables.refreshTokenRepeatInterval, TimeUnit.MILLISECONDS)
                .setConstraints(constraints)
                .build();
        // Unique work: a job already scheduled by an earlier start is kept, not doubled.
        WorkManager.getInstance(getContext()).enqueueUniquePeriodicWork(RefreshTokenWorker.class.getName(), ExistingPeriodicWorkPolicy.KEEP, periodicWorkRequest);

        findViewById(R.id.bt_add_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The add button reuses the login screen; a successful login comes back as
                // ADD_PHONE_ITEM_REQUEST.
                showLoginActivity();
            }
        });

        //Создание и обновление представления данных на экране
        dbHelper = new DataBaseApiDBHelper(this);
        // Must come after dbHelper is created; with no stored accounts it opens the login screen
        // straight away.
        refreshPhoneCardsData();

    }

    /**
     * Returns the application context, which outlives any single activity; it needs
     * MyApplication.onCreate to have run so getInstance returns the live application.
     */
    public static Context getContext() {
        return MyApplication.getInstance().getApplicationContext();
    }

    public static String getResourceStringById(int resId) {
        return getContext().getString(resId);
    }

    /**
     * Looks up a string resource by its name, e.g. "app_name" resolves to the R.string.app_name
     * text. getIdentifier returns 0 for an unknown name, and the method then returns an empty
     * string instead of throwing.
     */
    public static String getResourceStringBySting(String resourceName) {
        String value = "";
        int resId = MyApplication
                .getInstance()
                .getResources()
                .getIdentifier(resourceName, "string", MyApplication.getInstance()
                        .getPackageName());
        if (resId != 0) {
            value = MyApplication.getInstance().getResources().getString(resId);
        }
        return value;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-registers this instance in case another MainActivity took the static slot in between.
        instance = this;
    }

    /**
     * Subscribes this device to the topic for one phone number; the result is only logged under
     * tag MyWorker, and a failure is not retried.
     */
    public static void subscribeToTopic(final String phoneNumber) {
        FirebaseMessaging.getInstance().subscribeToTopic(getTopicName(phoneNumber))
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        String msg = "подписано на " + phoneNumber;
                        if (!task.isSuccessful()) {
                            msg = "ошибка подписки на " + phoneNumber;
                        }
                        Log.d("MyWorker", msg);
                    }
                });
    }

    /**
     * Builds the topic name the same way subscribeToTopic does, so subscribing and unsubscribing
     * one number hit the same topic.
     */
    public static void unSubscribeFromTopic(final String phoneNumber) {

        FirebaseMessaging.getInstance().unsubscribeFromTopic(getTopicName(phoneNumber))
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        String msg = "Отписался от " + phoneNumber;
                        if (!task.isSuccessful()) {
                            msg = "ошибка отписки от " + phoneNumber;
                        }
                        Log.d("MyWorker", msg);
                    }
                });
    }

    /**
     * Topic naming rule is a prefix plus the number, e.g. "12345" becomes "info_12345".
     */
    private static String getTopicName(String phoneNumber) {
        return "info_" + phoneNumber;
    }

    /**
     * True when an active network exists and is connected or still connecting; no active network
     * gives false. Only the link state is checked, not whether any server answers.
     */
    public static boolean internetIsConnected() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Takes a View visibility constant; throws if called before onCreate has set the static view.
     */
    public static void changeTvNoInternetConnectionVisible(int visible) {
        tvNoInternetConnection.setVisibility(visible);
    }

    /**
     * Rebuilds the whole list from the accounts table in order_number order, setting the offline
     * banner and the empty-list label along the way. The cursor and the database are closed in
     * nested finally blocks, cursor first.
     */
    private void refreshPhoneCardsData() {

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try {
            if (internetIsConnected()) {
                changeTvNoInternetConnectionVisible(View.GONE);
            } else {
                changeTvNoInternetConnectionVisible(View.VISIBLE);
            }
            //выбираем данные аккаунтов из базы
            Cursor cursor = db.query("accounts",
                    new String[]{"id", "login", "token", "description",
                            "token_refreshed_at"},
                    null,
                    null,
                    null,
                    null,
                    "order_number");
            try {
                if (phoneInfos != null) {
                    phoneInfos.clear();
                }
                // When rows exist, the label hides and each row becomes a card holding its id,
                // login and description.
                if (cursor.getCount() > 0) {
                    noPhoneItems.setVisibility(View.GONE);
                    while (cursor.moveToNext()) {
                        String login = cursor.getString(cursor.getColumnIndex("login"));
                        phoneInfos.add(
                                new PhoneInfo(cursor.getLong(cursor.getColumnIndex("id")),
                                        login,
                                        cursor.getString(cursor.getColumnIndex("description"))));
                    }
                    phoneCardsAdapter.notifyDataSetChanged();
                } else {
                    noPhoneItems.setVisibility(View.VISIBLE);
                }
            } finally {
                cursor.close();
            }
        } finally {
            db.close();
        }
        // Runs after the cursor and database are closed; an empty accounts table sends the user to
        // the login screen to add an account.
        if (phoneInfos.size() == 0) {
            showLoginActivity();
        }
    }

    private void showLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivityForResult(intent, GlobalVariables.ADD_PHONE_ITEM_REQUEST);
    }

    /**
     * Only RESULT_OK is handled, and data is read without a null check, so the returning screen
     * must supply an Intent. Missing extras fall back to -1. An add appends the account found by
     * login; a note edit or a password change reloads one card in place at itemPosition.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            int itemPosition = data.getIntExtra("itemPosition", GlobalVariables.DEFAULT_INT_VALUE);
            long userId = data.getLongExtra("userId", GlobalVariables.DEFAULT_INT_VALUE);
            String login = data.getStringExtra("login");
            switch (requestCode) {
                case GlobalVariables.ADD_PHONE_ITEM_REQUEST:
                    getNewPhoneItemByLogin(login);
                    if (noPhoneItems.getVisibility() == View.VISIBLE) {
                        noPhoneItems.setVisibility(View.GONE);
                    }
                    break;
                case GlobalVariables.EDIT_NOTE_PHONE_ITEM_REQUEST:
                case GlobalVariables.CHANGE_PASSWORD_PHONE_ITEM_REQUEST:
                    refreshPhoneItemByID(userId, itemPosition);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Appends each account row with a matching login to the end of the list and reports one
     * insertion at the last index. For example, with 2 cards and one match, the new card lands at
     * index 2 and notifyItemInserted(2) runs. No match leaves the list unchanged.
     */
    private void getNewPhoneItemByLogin(String login) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try {
            Cursor cursor = db.query("accounts",
                    new String[]{"id",
                            "login",
                            "token",
                            "description"},
                    "login=?",
                    new String[]{login},
                    null,
                    null,
                    null);
            try {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        phoneInfos.add(
                                new PhoneInfo(cursor.getLong(cursor.getColumnIndex("id")),
                                        login,
                                        cursor.getString(cursor.getColumnIndex("description"))));
                    }
                    phoneCardsAdapter.notifyItemInserted(phoneInfos.size() - 1);
                }
            } finally {
                cursor.close();
            }
        } finally {
            db.close();
        }

    }

    /**
     * Reloads only the description of the card at itemPosition from the row with this id;
     * itemPosition must be a valid index, or get throws. If no row matches, nothing changes.
     */
    private void refreshPhoneItemByID(Long userId, int itemPosition) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try {
            Cursor cursor = db.query("accounts",
                    new String[]{"token",
                            "description"},
                    "id=?",
                    new String[]{Long.toString(userId)},
                    null,
                    null,
                    null);
            try {
                if (cursor.getCount() > 0) {

                    PhoneInfo currentPhoneInfo = phoneInfos.get(itemPosition);

                    while (cursor.moveToNext()) {
                        //редактируем данные аккаунта в текущей сборке экрана
                        currentPhoneInfo.setNote(cursor.getString(cursor.getColumnIndex("description")));
                    }
                    phoneCardsAdapter.notifyItemChanged(itemPosition);
                }
            } finally {
                cursor.close();
            }
        } finally {
            db.close();
        }
    }

    /**
     * Returns null until a MainActivity has been created; afterwards it returns the last one
     * stored, even if that activity has since been destroyed.
     */
    public static Activity getActivity() {
        return instance;
    }

}
