/*
 * Describes one stored account: its row id and login are fixed, while the note and the tariff plan
 * id and name can be changed after construction. The token is not kept in memory. getToken reads
 * it from the accounts table each time, using the row id, through a helper built on the
 * MyApplication instance.
 */
package ru.valtefen.mobile_app.data.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ru.valtefen.mobile_app.MyApplication;
import ru.valtefen.mobile_app.data.DataBaseApi;
import ru.valtefen.mobile_app.data.DataBaseApiDBHelper;
import ru.valtefen.mobile_app.helpers.HelperFunctions;

public class PhoneInfo {
    /**
     * Null until setTariffPlanId is called, because the field is boxed while the setter takes a
     * primitive.
     */
    private Long tariffPlanId;
    private String tariffPlanName;
    private final Long userId;
    private final String login;
    private String note;

    public PhoneInfo(Long userId, String login, String note) {
        this.userId = userId;
        this.login = login;
        this.note = note;
    }

    /**
     * получить токен из базы
     * @return токен
     */
    public String getToken() {
        // Opens a new helper and database on each call, and closes them in the finally blocks
        // below, cursor first.
        DataBaseApiDBHelper db_helper = new DataBaseApiDBHelper(MyApplication.getInstance());
        SQLiteDatabase database = db_helper.getReadableDatabase();
        try {
            // Long.toString unboxes userId, so a PhoneInfo built with a null id throws here.
            Cursor cursor = database.query(DataBaseApi.Accounts.TABLE_NAME, new String[]{DataBaseApi.Accounts.COLUMN_TOKEN}, DataBaseApi.Accounts._ID + "=?", new String[]{Long.toString(this.userId)}, null, null, null);
            try {
                // Returns "" when no row has this id, for example after removeLogin deleted it, so
                // callers cannot tell a missing account from an empty stored token.
                return (cursor.getCount() > 0 && cursor.moveToNext()) ? cursor.getString(cursor.getColumnIndex(DataBaseApi.Accounts.COLUMN_TOKEN)) : "";
            } finally {
                cursor.close();
            }
        } finally {
            database.close();
        }
    }

    public void setTariffPlanId(long tariffPlanId) {
        this.tariffPlanId = tariffPlanId;
    }

    /**
     * Leaves the raw login untouched; formatting is done by HelperFunctions.formatNumber on every
     * call.
     */
    public String getFormatedLogin() {
        return HelperFunctions.formatNumber(login);
    }

    public String getNote() {
        return note;
    }

    public Long getTariffPlanId() {
        return tariffPlanId;
    }

    public String getTariffPlanName() {
        return tariffPlanName;
    }

    public Long getUserId() {
        return userId;
    }

    public String getlogin() {
        return login;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setTariffPlanName(String tariffPlanName) {
        this.tariffPlanName = tariffPlanName;
    }
}
