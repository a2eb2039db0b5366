package ru.valtefen.mobile_app.data.model;

/**
 * Data class that captures user information for logged in users
 */
public class LoggedInUser {

    /**
     * Either the account description or, when that is blank, the login.
     */
    private final String displayName;

    public LoggedInUser(Long userId, String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
