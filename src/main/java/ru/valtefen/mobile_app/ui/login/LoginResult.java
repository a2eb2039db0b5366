/*
 * Holds the outcome that ends the login screen: either a message for a successful user or an error
 * string id.
 */
package ru.valtefen.mobile_app.ui.login;

import androidx.annotation.Nullable;

/**
 * Authentication result : success (user details) or error message.
 */
class LoginResult {
    private LoggedInUserView success;
    private Integer error;

    /**
     * Only one of the two fields is set, and the activity checks both.
     */
    LoginResult(@Nullable Integer error) {
        this.error = error;
    }

    LoginResult(@Nullable LoggedInUserView success) {
        this.success = success;
    }

    @Nullable
    Integer getError() {
        return error;
    }

    @Nullable
    LoggedInUserView getSuccess() {
        return success;
    }
}
