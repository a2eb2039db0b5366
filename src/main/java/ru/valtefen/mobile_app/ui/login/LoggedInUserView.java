package ru.valtefen.mobile_app.ui.login;

/**
 * Class exposing the text shown to the user after a successful save.
 */
class LoggedInUserView {
    private final String displayName;

    LoggedInUserView(String displayName) {
        this.displayName = displayName;
    }

    String getDisplayName() {
        return displayName;
    }
}
