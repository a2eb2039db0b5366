/*
 * Checks the login form and runs local login, note and token updates, then posts the outcomes as
 * LiveData. LoginActivity calls loginDataChanged on each edit and observes loginFormState. It
 * calls login, updateNote or updateToken on save and observes loginResult, whose arrival closes
 * the screen. Each call runs synchronously and posts with setValue.
 */
package ru.valtefen.mobile_app.ui.login;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.regex.Pattern;

import ru.valtefen.mobile_app.MainActivity;
import ru.valtefen.mobile_app.R;
import ru.valtefen.mobile_app.data.LoginDataSource;
import ru.valtefen.mobile_app.data.LoginRepository;
import ru.valtefen.mobile_app.data.Result;
import ru.valtefen.mobile_app.data.model.LoggedInUser;

class LoginViewModel extends ViewModel {

    private final MutableLiveData<LoginFormState> loginFormState = new MutableLiveData<>();
    private final MutableLiveData<LoginResult> loginResult = new MutableLiveData<>();
    private final LoginRepository loginRepository;

    LoginViewModel(LoginRepository loginRepository) {
        this.loginRepository = loginRepository;
    }

    /**
     * Hands the phone number, the server token and the note to the repository. A Result.Success
     * posts the welcome text with the user's display name. Any other Result posts login_failed.
     */
    public void login(String username, String token, String description) {
        Result<LoggedInUser> result = loginRepository.login(username, token, description);
        if (result instanceof Result.Success) {
            LoggedInUser data = ((Result.Success<LoggedInUser>) result).getData();
            String welcome = String.format(MainActivity.getResourceStringById(R.string.welcome), data.getDisplayName());
            loginResult.setValue(new LoginResult(new LoggedInUserView(welcome)));
        } else {
            loginResult.setValue(new LoginResult(R.string.login_failed));
        }
    }

    /**
     * Both update methods post the same success message. On failure,
     * error_update_phone_info_pattern is posted as a bare resource id.
     */
    public void updateNote(long id, String note) {
        if (LoginDataSource.updateNote(id, note)){
            loginResult.setValue(new LoginResult(new LoggedInUserView(MainActivity.getResourceStringById(R.string.success_update_phone_info))));
        } else {
            loginResult.setValue(new LoginResult(R.string.error_update_phone_info_pattern));
        }
    }

    public void updateToken(long id, String token) {
        if (LoginDataSource.updateToken(id, token)){
            loginResult.setValue(new LoginResult(new LoggedInUserView(MainActivity.getResourceStringById(R.string.success_update_phone_info))));
        } else {
            loginResult.setValue(new LoginResult(R.string.error_update_phone_info_pattern));
        }
    }

    /**
     * The phone is checked first, and the password only if the phone passes, so a state carries at
     * most one error. For example, "12345" with any password gives invalid_phone_number.
     */
    public void loginDataChanged(String phoneNumber, String password) {
        int errorResId = checkPhoneNumber(phoneNumber);
        if (errorResId != -1) {
            loginFormState.setValue(new LoginFormState(errorResId, null));
        } else if (!isPasswordValid(password)) {
            loginFormState.setValue(new LoginFormState(null, R.string.invalid_password));
        } else {
            loginFormState.setValue(new LoginFormState(true));
        }
    }

    // Returns an error string resource id, or -1 for a valid 10-digit number not yet stored
    private int checkPhoneNumber(String phoneNumber) {
        final Pattern sPhoneNumberPattern = Pattern.compile("^\\d{10}$");
        // matches() over ^\d{10}$ accepts exactly ten digits, so "+79991234567" and "999 123 45
        // 67" are rejected.
        boolean phone_number_check = phoneNumber != null && sPhoneNumberPattern.matcher(phoneNumber).matches() && !phoneNumber.trim().isEmpty();
        if (!phone_number_check) {
            return R.string.invalid_phone_number;
        }
        // A number already stored is refused, so the same login cannot be added twice.
        if (LoginDataSource.loginExists(phoneNumber)){
            return R.string.phone_number_is_exists;
        }
        return -1;
    }

    // Password must be non-blank
    private boolean isPasswordValid(String password) {
        return password != null && !password.trim().isEmpty();
    }

    LiveData<LoginFormState> getLoginFormState() {
        return loginFormState;
    }

    LiveData<LoginResult> getLoginResult() {
        return loginResult;
    }
}
