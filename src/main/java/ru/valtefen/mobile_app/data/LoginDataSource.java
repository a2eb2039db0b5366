/*
 * Reads and writes rows of the accounts table through static methods. Each call opens its own
 * DataBaseApiDBHelper with the context from MainActivity, does one insert, delete, update or
 * query, and closes the database before returning. The write methods report failure as a
 * Result.Error or false and never throw. loginExists lets exceptions propagate. Rows are
 * identified by the id column, which login hands back inside LoggedInUser for the later updates
 * and the delete.
 */
package ru.valtefen.mobile_app.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;

import ru.valtefen.mobile_app.MainActivity;
import ru.valtefen.mobile_app.data.model.LoggedInUser;

/**
 * Class that stores login credentials in the local database and retrieves user information.
 */
public class LoginDataSource {

    /**
     * Inserts a new account row and returns its row id with a display name, or an Error wrapping
     * an IOException when the insert fails or anything throws.
     */
    public static Result<LoggedInUser> login(String login, String token, String description) {
        try {
            DataBaseApiDBHelper dbHelper = new DataBaseApiDBHelper(MainActivity.getContext());
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();

            long tokenRefreshedAt = getTokenRefresheTime();
            // Example: a description of "   " trims to length 0, so the display name becomes the
            // login, while the raw "   " is still stored in the description column.
            String displayName = (description == null || description.trim().length() <= 0) ? login : description; // если описание не задано, отображаем номер телефона (логин)
            values.put(DataBaseApi.Accounts.COLUMN_LOGIN, login);
            values.put(DataBaseApi.Accounts.COLUMN_TOKEN, token);
            values.put(DataBaseApi.Accounts.COLUMN_DESCRIPTION, description);
            // order_number is not put, so new rows hold NULL there.
            values.put(DataBaseApi.Accounts.COLUMN_TOKEN_REFRESHED_AT, tokenRefreshedAt);

            long newRowId = db.insert(DataBaseApi.Accounts.TABLE_NAME, null, values); // если ошибка то newRowId == -1
            db.close();

            // insert returns the new row id on success, and -1 is the only value sent to the Error
            // branch.
            if (newRowId > -1)
                return new Result.Success<>(new LoggedInUser(newRowId, displayName));
            else
                return new Result.Error(new IOException("Error logging in", new Exception()));

        } catch (Exception e) {
            // Any failure, including getting the database, is wrapped in the same IOException
            // message with the cause attached.
            return new Result.Error(new IOException("Error logging in", e));
        }
    }

    /**
     * Deletes the row whose id matches. It returns true whenever no exception occurs, including
     * when no row had that id, because the deleted-row count is not checked.
     */
    static public boolean removeLogin(long userId) {
        SQLiteDatabase db = null;
        try {
            DataBaseApiDBHelper dbHelper = new DataBaseApiDBHelper(MainActivity.getContext());
            db = dbHelper.getWritableDatabase();
            db.delete(DataBaseApi.Accounts.TABLE_NAME, DataBaseApi.Accounts._ID + " = ?", new String[]{String.valueOf(userId)});
            db.close();
            return true;
        } catch (Exception e) {
            // A failed write still releases the database.
            if (db != null) {
                db.close();
            }
            return false;
        }
    }

    /**
     * Replaces only the description column of the row with this id. As in removeLogin, true means
     * no exception was thrown, not that a row was changed.
     */
    static public boolean updateNote(long userId, String note) {
        SQLiteDatabase db = null;
        try {
            DataBaseApiDBHelper dbHelper = new DataBaseApiDBHelper(MainActivity.getContext());
            db = dbHelper.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(DataBaseApi.Accounts.COLUMN_DESCRIPTION, note);

            db.update(DataBaseApi.Accounts.TABLE_NAME, values, DataBaseApi.Accounts._ID + " = ?", new String[]{String.valueOf(userId)});
            db.close();
            return true;
        } catch (Exception e) {
            // A failed write still releases the database.
            if (db != null) {
                db.close();
            }
            return false;
        }
    }

    /**
     * Writes the new token and a fresh refresh time together in one update, so token_refreshed_at
     * always reflects the last token written through this method or login.
     */
    static public boolean updateToken(long userId, String token) {
        SQLiteDatabase db = null;
        try {
            DataBaseApiDBHelper dbHelper = new DataBaseApiDBHelper(MainActivity.getContext());
            db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();

            long tokenRefreshedAt = getTokenRefresheTime();
            values.put(DataBaseApi.Accounts.COLUMN_TOKEN, token);
            values.put(DataBaseApi.Accounts.COLUMN_TOKEN_REFRESHED_AT, tokenRefreshedAt);

            db.update(DataBaseApi.Accounts.TABLE_NAME, values, DataBaseApi.Accounts._ID + " = ?", new String[]{String.valueOf(userId)});
            db.close();
            return true;
        } catch (Exception e) {
            // A failed write still releases the database.
            if (db != null) {
                db.close();
            }
            return false;
        }
    }

    /**
     * Reports whether any row holds exactly this login, for example to block a duplicate insert.
     * Only the id column is fetched because only the row count matters.
     */
    static public boolean loginExists(String login) {
        DataBaseApiDBHelper dbHelper = new DataBaseApiDBHelper(MainActivity.getContext());
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try {
            Cursor cursor = db.query(DataBaseApi.Accounts.TABLE_NAME, new String[]{DataBaseApi.Accounts._ID}, DataBaseApi.Accounts.COLUMN_LOGIN + "=?", new String[]{login}, null, null, null);
            try {
                int count = cursor.getCount();
                return (count > 0);
            } finally {
                cursor.close();
            }
        } finally {
            // The inner finally closes the cursor before this one closes the database, even when
            // the count throws.
            db.close();
        }
    }

    /**
     * Epoch milliseconds, stored in the INTEGER column token_refreshed_at.
     */
    private static long getTokenRefresheTime() {
        return System.currentTimeMillis(); // берем текущий timestamp
    }
}
