/*
 * Lets the user add a phone login, edit the note of a stored one, or change its password, with the
 * mode taken from the "requestCode" extra of the starting intent. Each edit of a field goes to
 * LoginViewModel.loginDataChanged, and the LoginFormState it posts back sets error marks and the
 * save button. Saving either updates the note at once or first calls the server's auth endpoint
 * through Retrofit and passes the returned token to the view model. When the view model posts a
 * LoginResult, the activity shows a toast, returns RESULT_OK with the starting intent and
 * finishes. Two more server calls load an operator agreement link and ask for a password reset by
 * SMS.
 */
package ru.valtefen.mobile_app.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.valtefen.mobile_app.GlobalVariables;
import ru.valtefen.mobile_app.MainActivity;
import ru.valtefen.mobile_app.NetworkService;
import ru.valtefen.mobile_app.R;
import ru.valtefen.mobile_app.SupportBarActivity;
import ru.valtefen.mobile_app.UserDialog;
import ru.valtefen.mobile_app.api.ApiConstants;
import ru.valtefen.mobile_app.api.Auth;
import ru.valtefen.mobile_app.api.MetaResponse;
import ru.valtefen.mobile_app.api.response.RequestResult;

public class LoginActivity extends SupportBarActivity {

    private LoginViewModel loginViewModel;
    private TextView forgot_password_label;
    private TextView bt_get_password_by_sms;
    private TextView tv_operator_services_agreement;
    private TextInputEditText phoneNumberEditText;
    private TextInputEditText passwordEditText;
    private TextInputEditText noteEditText;
    /**
     * The mode of this screen. It decides which fields are shown, whether the phone can be edited,
     * which server request the save button sends and how the button is enabled.
     */
    private int requestCode;
    /**
     * Id of the stored item that updateNote and updateToken change. It is
     * GlobalVariables.DEFAULT_INT_VALUE when the extra is absent.
     */
    private long userId;
    /**
     * Kept so that getLogin can read its "login" extra and so that the same intent can be returned
     * as the result.
     */
    private Intent intent;
    /**
     * Sentinel meaning no form state has arrived yet. onBtGetPasswordBySmsClick shows the
     * invalid-number text for this exact value.
     */
    private final String DATA_NOT_CHANGED = "DATA NOT CHANGED";
    /**
     * The form-state observer sets this to an error message, or to null when the number is
     * acceptable or the mode is not adding. onBtGetPasswordBySmsClick blocks the SMS request while
     * it is not null.
     */
    private String phoneNumberError = DATA_NOT_CHANGED;
    /**
     * Filled in later by the loadConstants callback, and stays null if the server gives no URL.
     */
    private String operatorServicesAgreementUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setSupportFAB();

        intent = getIntent();
        // With no extra, the screen acts as the add-phone form.
        requestCode = intent.getIntExtra("requestCode", GlobalVariables.ADD_PHONE_ITEM_REQUEST);
        userId = intent.getLongExtra("userId", GlobalVariables.DEFAULT_INT_VALUE);
        String noteText = intent.getStringExtra("note");

        String titleText = intent.getStringExtra("activityTitle");
        if (titleText != null)
            setTitle(titleText);

        forgot_password_label = findViewById(R.id.forgot_password_label);
        bt_get_password_by_sms = findViewById(R.id.bt_get_password_by_sms);
        tv_operator_services_agreement = findViewById(R.id.tv_operator_services_agreement);

        loginViewModel = ViewModelProviders.of(this, new LoginViewModelFactory())
                .get(LoginViewModel.class);

        // The request runs in the background, and its callback changes
        // tv_operator_services_agreement, which is looked up above.
        loadConstants();
        phoneNumberEditText = findViewById(R.id.phone_number);
        passwordEditText = findViewById(R.id.password);
        TextInputLayout tilPassword = findViewById(R.id.tilPassword);
        noteEditText = findViewById(R.id.note);
        TextInputLayout tilNote = findViewById(R.id.tilNote);

        final Button loginButton = findViewById(R.id.bt_save_password);
        final ProgressBar loadingProgressBar = findViewById(R.id.loading);

        TextView tv_privacy_policy = findViewById(R.id.tv_privacy_policy);
        // Puts the privacy URL resource into the pattern resource and renders the result as HTML.
        // LinkMovementMethod makes its links clickable.
        String privacyText = String.format(MainActivity.getResourceStringById(R.string.privacy_policy_pattern), MainActivity.getResourceStringById(R.string.privacy_policy_url));
        tv_privacy_policy.setText((Html.fromHtml(privacyText)));
        tv_privacy_policy.setMovementMethod(LinkMovementMethod.getInstance());

        // The forgot-password label and the SMS button are hidden when the "show_change_password"
        // string resource is "false", and always in note-edit mode.
        if ( MainActivity.getResourceStringBySting("show_change_password").equals("false") || (requestCode == GlobalVariables.EDIT_NOTE_PHONE_ITEM_REQUEST) ) {
            setPasswordCompsVisibility(View.GONE);
        } else {
            setPasswordCompsVisibility(View.VISIBLE);
        }

        // In both edit modes the phone is fixed to the caller's "login" extra and cannot be
        // changed. This runs before the text watcher is attached, so it posts no form state.
        if (requestCode != GlobalVariables.ADD_PHONE_ITEM_REQUEST) {
            phoneNumberEditText.setEnabled(false);
            phoneNumberEditText.setText(getLogin());
        }

        // Each edit mode hides the input it does not use. The add mode keeps both password and
        // note.
        switch (requestCode) {
            case GlobalVariables.EDIT_NOTE_PHONE_ITEM_REQUEST:
                tilPassword.setVisibility(View.GONE);
                noteEditText.setText(noteText);
                break;
            case GlobalVariables.CHANGE_PASSWORD_PHONE_ITEM_REQUEST:
                tilNote.setVisibility(View.GONE);
                break;
        }

        loginViewModel.getLoginFormState().observe(this, new Observer<LoginFormState>() {
            @Override
            public void onChanged(@Nullable LoginFormState loginFormState) {
                if (loginFormState == null) {
                    return;
                }
                // Phone errors only count when adding. In the other modes phoneNumberError becomes
                // null on the first state, so the SMS button is no longer blocked.
                if (loginFormState.getPhoneNumberError() != null && (requestCode == GlobalVariables.ADD_PHONE_ITEM_REQUEST)) {
                    phoneNumberError = getString(loginFormState.getPhoneNumberError());
                    phoneNumberEditText.setError(phoneNumberError);
                } else {
                    phoneNumberError = null;
                }
                if (loginFormState.getPasswordError() != null) {
                    passwordEditText.setError(getString(loginFormState.getPasswordError()));
                }
                // The button waits for the first edit, since no state arrives before that. In note
                // mode any state enables it. In change-password mode only the password counts. For
                // example, the fixed login is already stored, so the state carries
                // phone_number_is_exists and no password error, and any typed password enables the
                // button. Adding needs isDataValid: a new ten-digit number and a non-blank
                // password.
                switch (requestCode) {
                    case GlobalVariables.EDIT_NOTE_PHONE_ITEM_REQUEST:
                        loginButton.setEnabled(true);
                        break;
                    case GlobalVariables.CHANGE_PASSWORD_PHONE_ITEM_REQUEST:
                        loginButton.setEnabled(loginFormState.getPasswordError() == null && getPassword().length() > 0);
                        break;
                    default:
                        loginButton.setEnabled(loginFormState.isDataValid());
                        break;
                }
            }
        });

        // Success and error end the same way: the spinner is hidden, a toast is shown, RESULT_OK
        // is returned with the intent and the screen closes.
        loginViewModel.getLoginResult().observe(this, new Observer<LoginResult>() {
            @Override
            public void onChanged(@Nullable LoginResult loginResult) {
                if (loginResult == null) {
                    return;
                }
                loadingProgressBar.setVisibility(View.GONE);
                if (loginResult.getError() != null) {
                    showLoginFailed(loginResult.getError());
                }
                if (loginResult.getSuccess() != null) {
                    updateUiWithUser(loginResult.getSuccess());
                }
                // Only when adding does the caller get the new number back under "login".
                if (requestCode == GlobalVariables.ADD_PHONE_ITEM_REQUEST) {
                    intent.putExtra("login", getLogin());
                }

                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        // One watcher serves all three fields. Typing in the note also rechecks phone and
        // password, which is how note mode gets a state that enables the button.
        TextWatcher afterTextChangedListener = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // ignore
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // ignore
            }

            @Override
            public void afterTextChanged(Editable s) {
                loginViewModel.loginDataChanged(getPhoneNumber(), getPassword());
            }
        };
        phoneNumberEditText.addTextChangedListener(afterTextChangedListener);
        passwordEditText.addTextChangedListener(afterTextChangedListener);
        noteEditText.addTextChangedListener(afterTextChangedListener);
        passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done does what the save button does, while the form lets it be pressed.
                // Returning false leaves the Done action unconsumed, so the keyboard's default
                // handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE && loginButton.isEnabled()){
                    loginButton.performClick();
                }
                return false;
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner is hidden either by the result observer or by the auth error
                // branches below.
                loadingProgressBar.setVisibility(View.VISIBLE);

                if (requestCode == GlobalVariables.EDIT_NOTE_PHONE_ITEM_REQUEST) {
                    // Note edits skip the server and go straight to the view model.
                    loginViewModel.updateNote(userId, getNote());
                } else {
                    // The password is checked by the server with the login and password. The
                    // callback runs later, and the spinner stays on until then.
                    NetworkService.getInstance().getServiceApi().auth(getLogin(), getPassword()).enqueue(new Callback<Auth>() {
                        @Override
                        public void onResponse(Call<Auth> call, Response<Auth> response) {
                            // A token is only read from a successful response that has a body and
                            // no error body. Anything else takes the error branch.
                            if (response.isSuccessful() && response.body() != null && response.errorBody() == null) {
                                String token = response.body().getToken();
                                if (requestCode == GlobalVariables.CHANGE_PASSWORD_PHONE_ITEM_REQUEST) {
                                    // Changing the password stores the new token on the existing
                                    // item, identified by userId.
                                    loginViewModel.updateToken(userId, token);
                                } else {
                                    // In mode 0 getPhoneNumber() equals getLogin().
                                    loginViewModel.login(getPhoneNumber(), token, getNote());
                                }
                            } else {
                                // The screen stays open after an error, so the user can fix the
                                // password and press save again.
                                String errorMsg = String.format(getString(R.string.error_message_pattern), RequestResult.getErrorFromResponse(response));
                                UserDialog.ShowMessage(getSupportFragmentManager(), getString(R.string.auth_user_header), errorMsg, "OK");
                                loadingProgressBar.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onFailure(Call<Auth> call, Throwable t) {
                            UserDialog.ShowMessage(getSupportFragmentManager(), getString(R.string.auth_user_header), RequestResult.getErrorFromThrowable(t), "OK");
                            loadingProgressBar.setVisibility(View.GONE);
                            t.printStackTrace();
                        }
                    });
                }
            }
        });
    }

    /**
     * Fetches the server constants in the background. The agreement text is shown only when the
     * response succeeds and both its constants and the URL are present. Any missing piece, error
     * response or network failure hides the text.
     */
    private void loadConstants(){
        NetworkService.getInstance().getServiceApi().getConstants().enqueue(new Callback<ApiConstants>() {
            @Override
            public void onResponse(Call<ApiConstants> call, Response<ApiConstants> response) {
                if (response.isSuccessful() && response.body() != null && response.errorBody() == null) {
                    ApiConstants apiConstants = response.body();
                    if (apiConstants.getConstants() != null){
                        operatorServicesAgreementUrl = apiConstants.getConstants().getOperatorServicesAgreementUrl();
                        if (operatorServicesAgreementUrl != null) {
                            // The URL is put into the pattern resource and rendered as HTML with
                            // clickable links.
                            String operatorServicesAgreementText = String.format(MainActivity.getResourceStringById(R.string.operator_services_agreement_pattern), operatorServicesAgreementUrl);
                            tv_operator_services_agreement.setText((Html.fromHtml(operatorServicesAgreementText)));
                            tv_operator_services_agreement.setMovementMethod(LinkMovementMethod.getInstance());
                            tv_operator_services_agreement.setVisibility(View.VISIBLE);
                        } else {
                            tv_operator_services_agreement.setVisibility(View.GONE);
                        }
                    } else {
                        tv_operator_services_agreement.setVisibility(View.GONE);
                    }
                } else {
                    tv_operator_services_agreement.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ApiConstants> call, Throwable t) {
                tv_operator_services_agreement.setVisibility(View.GONE);
                t.printStackTrace();
            }
        });
    }

    /**
     * Shows or hides the forgot-password label and the SMS button together.
     */
    private void setPasswordCompsVisibility(int visible){
        forgot_password_label.setVisibility(visible);
        bt_get_password_by_sms.setVisibility(visible);
    }

    private void updateUiWithUser(LoggedInUserView model) {
        Toast.makeText(getApplicationContext(), model.getDisplayName(), Toast.LENGTH_LONG).show();
    }

    /**
     * errorString is a string resource id, such as login_failed, posted by the view model.
     */
    private void showLoginFailed(@StringRes Integer errorString) {
        Toast.makeText(getApplicationContext(), errorString, Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks the server to send a new password by SMS to getLogin(). It first checks
     * phoneNumberError, unless the screen is changing a password.
     */
    public void onBtGetPasswordBySmsClick(View view) {
        String login = getLogin();

        // Mode 2 is never blocked. Otherwise the request is refused before the first edit, and
        // while the number has an error.
        if (requestCode != GlobalVariables.CHANGE_PASSWORD_PHONE_ITEM_REQUEST && (phoneNumberError != null)) {
            String errorMsg = getString(R.string.error_message_pattern);
            // If the button is pressed in add mode before any edit, phoneNumberError still holds
            // the sentinel, so the generic invalid_phone_number text is shown. Otherwise the
            // current validation message is shown.
            errorMsg =  (phoneNumberError.equals(DATA_NOT_CHANGED)) ? String.format(errorMsg, getString(R.string.invalid_phone_number)) : String.format(errorMsg, phoneNumberError);
            UserDialog.ShowMessage(getSupportFragmentManager(), getString(R.string.get_password_by_sms_title), errorMsg, "OK");
            return;
        }

        NetworkService.getInstance().getServiceApi().resetPasswordBySMS(login).enqueue(new Callback<MetaResponse>() {
            @Override
            public void onResponse(Call<MetaResponse> call, Response<MetaResponse> response) {
                String responseMsg;
                if (response.isSuccessful() && response.errorBody() == null) {
                    // When the server's message is empty, success_sms_sended_message is formatted
                    // with the login. Otherwise the server's own message is shown as is.
                    responseMsg = (response.body().getMeta().getMessage().isEmpty()) ? String.format(getString(R.string.success_sms_sended_message), login) : response.body().getMeta().getMessage();
                } else {
                    responseMsg = String.format(getString(R.string.error_sms_sended_message), RequestResult.getErrorFromResponse(response));
                }
                UserDialog.ShowMessage(getSupportFragmentManager(), getString(R.string.get_password_by_sms_title), responseMsg, "OK");
            }

            @Override
            public void onFailure(Call<MetaResponse> call, Throwable t) {
                UserDialog.ShowMessage(getSupportFragmentManager(), getString(R.string.get_password_by_sms_title), RequestResult.getErrorFromThrowable(t), "OK");
                t.printStackTrace();
            }
        });
    }

    /**
     * Gives "" when the field has no Editable, so callers never get null.
     */
    private String getPhoneNumber() {
        return (phoneNumberEditText.getText() != null) ? phoneNumberEditText.getText().toString() : "";
    }

    private String getPassword() {
        return (passwordEditText.getText() != null) ? passwordEditText.getText().toString() : "";
    }

    private String getNote() {
        return (noteEditText.getText() != null) ? noteEditText.getText().toString() : "";
    }

    /**
     * In the edit modes the login comes from the intent, because the phone field only shows it.
     * When adding, it is the typed number.
     */
    private String getLogin() {
        return (requestCode != GlobalVariables.ADD_PHONE_ITEM_REQUEST) ? intent.getStringExtra("login") : getPhoneNumber();
    }
}
