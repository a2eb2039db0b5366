/*
 * Names the accounts table and its columns as shared constants, so the schema in
 * DataBaseApiDBHelper and the queries in LoginDataSource and PhoneInfo use one spelling.
 */
package ru.valtefen.mobile_app.data;

import android.provider.BaseColumns;

public final class DataBaseApi {
    private DataBaseApi() {
    }

    public static final class Accounts implements BaseColumns {
        public static final String TABLE_NAME = "accounts";
        /**
         * Hides the inherited BaseColumns._ID, so Accounts._ID resolves to "id", the name the
         * table is created and queried with.
         */
        public static final String _ID = "id";
        public static final String COLUMN_LOGIN = "login";
        public static final String COLUMN_TOKEN = "token";
        public static final String COLUMN_DESCRIPTION = "description";
        public static final String COLUMN_ORDER_NUMBER = "order_number";
        public static final String COLUMN_TOKEN_REFRESHED_AT = "token_refreshed_at";
    }
}
