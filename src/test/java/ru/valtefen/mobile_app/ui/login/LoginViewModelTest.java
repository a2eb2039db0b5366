package ru.valtefen.mobile_app.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.valtefen.mobile_app.R;
import ru.valtefen.mobile_app.data.LoginDataSource;

@RunWith(RobolectricTestRunner.class)
public class LoginViewModelTest {
    private final LoginViewModel model = new LoginViewModelFactory().create(LoginViewModel.class);

    private LoginFormState check(String phone, String password) {
        model.loginDataChanged(phone, password);
        return model.getLoginFormState().getValue();
    }

    @Test
    public void numberMustBeTenDigitsAndCheckedBeforePassword() {
        for (String bad : new String[]{"900123456", "90012345678", "+790012345", "900 123 45", ""}) {
            LoginFormState state = check(bad, "");
            assertEquals(bad, Integer.valueOf(R.string.invalid_phone_number), state.getPhoneNumberError());
            assertNull(state.getPasswordError());
            assertFalse(state.isDataValid());
        }
    }

    @Test
    public void storedNumberIsRefused() {
        LoginDataSource.login("9001234567", "tok", "");
        assertEquals(Integer.valueOf(R.string.phone_number_is_exists), check("9001234567", "secret").getPhoneNumberError());
        assertTrue(check("9007654321", "secret").isDataValid());
    }

    @Test
    public void blankPasswordIsRefused() {
        LoginFormState state = check("9001234567", "   ");
        assertNull(state.getPhoneNumberError());
        assertEquals(Integer.valueOf(R.string.invalid_password), state.getPasswordError());
        assertFalse(state.isDataValid());
    }
}
