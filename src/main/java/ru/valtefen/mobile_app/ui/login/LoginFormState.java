/*
 * An immutable snapshot that LoginViewModel posts after each edit: either one error as a string
 * resource id, or a validity flag.
 */
package ru.valtefen.mobile_app.ui.login;

import androidx.annotation.Nullable;

/**
 * Data validation state of the login form.
 */
class LoginFormState {
    private final Integer phoneNumberError;
    private final Integer passwordError;
    private final boolean isDataValid;

    /**
     * A state with an error is never valid.
     */
    LoginFormState(@Nullable Integer phoneNumberError, @Nullable Integer passwordError) {
        this.phoneNumberError = phoneNumberError;
        this.passwordError = passwordError;
        this.isDataValid = false;
    }

    /**
     * Used with true when both fields pass the checks.
     */
    LoginFormState(boolean isDataValid) {
        this.phoneNumberError = null;
        this.passwordError = null;
        this.isDataValid = isDataValid;
    }

    @Nullable
    Integer getPasswordError() {
        return passwordError;
    }

    @Nullable
    Integer getPhoneNumberError() {
        return phoneNumberError;
    }

    boolean isDataValid() {
        return isDataValid;
    }
}
