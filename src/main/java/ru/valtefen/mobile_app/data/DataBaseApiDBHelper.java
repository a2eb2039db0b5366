/*
 * Opens the app's SQLite file and, when it is first created, builds the single accounts table from
 * the DataBaseApi constants; LoginDataSource and PhoneInfo build a new helper for each call and
 * close the database when they are done.
 */
package ru.valtefen.mobile_app.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseApiDBHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 3; // increase DB version if schema changes

    private static final String DATABASE_NAME = "my.db";

    public DataBaseApiDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * SQLiteOpenHelper calls this only when the file has no schema yet; AUTOINCREMENT keeps ids of
     * deleted rows from being handed out again, so an id still held by a PhoneInfo cannot end up
     * matching a newer account.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Create tables if they don't exist.
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS " +
                        DataBaseApi.Accounts.TABLE_NAME + " (" +
                        DataBaseApi.Accounts._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        DataBaseApi.Accounts.COLUMN_LOGIN + " VARCHAR(100), " +
                        DataBaseApi.Accounts.COLUMN_TOKEN + " VARCHAR(1000), " +
                        DataBaseApi.Accounts.COLUMN_DESCRIPTION + " VARCHAR(1000), " +
                        DataBaseApi.Accounts.COLUMN_ORDER_NUMBER + " INTEGER, " +
                        DataBaseApi.Accounts.COLUMN_TOKEN_REFRESHED_AT + " INTEGER" +
                        ");"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
