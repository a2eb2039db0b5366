package ru.valtefen.mobile_app.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import okhttp3.mockwebserver.RecordedRequest;

import ru.valtefen.mobile_app.AppTestBase;
import ru.valtefen.mobile_app.MainActivity;
import ru.valtefen.mobile_app.R;

public class LoginActivityTest extends AppTestBase {

    private LoginActivity openAddPhoneScreen(MainActivity main) {
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    @Test
    public void addedPhoneIsStoredWithTokenAndShownOnTheList() throws Exception {
        reply("/users/auth", "{\"token\":\"tok1\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity login = openAddPhoneScreen(main);
        View save = login.findViewById(R.id.bt_save_password);
        type(login, R.id.phone_number, "9001234567");
        assertFalse(save.isEnabled());
        type(login, R.id.password, "secret");
        type(login, R.id.note, "Работа");
        assertTrue(save.isEnabled());
        save.performClick();

        RecordedRequest auth = request("/users/auth");
        assertEquals("/users/auth", auth.getPath());
        assertEquals("login=9001234567&password=secret", auth.getBody().readUtf8());
        idleUntil(login::isFinishing);
        assertEquals("tok1", storedRow("9001234567")[1]);
        assertEquals("Работа", storedRow("9001234567")[2]);

        Intent result = shadowOf(login).getResultIntent();
        assertEquals("9001234567", result.getStringExtra("login"));
        shadowOf(main).receiveResult(login.getIntent(), Activity.RESULT_OK, result);
        View card = firstCard(main);
        assertEquals("+7 900 123 4567", text(card, R.id.phoneItemLogin));
        assertEquals("Работа", text(card, R.id.phoneItemNote));
    }

    @Test
    public void doneKeyOnPasswordStoresTheServersTokenLikeSave() throws Exception {
        reply("/users/auth", "{\"token\":\"tok1\"}");
        LoginActivity login = openAddPhoneScreen(Robolectric.buildActivity(MainActivity.class).setup().get());
        type(login, R.id.phone_number, "9001234567");
        type(login, R.id.password, "secret");
        ((TextView) login.findViewById(R.id.password)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        request("/users/auth");
        idleUntil(login::isFinishing);
        assertEquals("tok1", storedRow("9001234567")[1]);
    }

    @Test
    public void wrongPasswordShowsServerErrorAndStoresNothing() throws Exception {
        reply("/users/auth", 401, "{\"meta\":{\"error\":\"Неверный пароль\",\"error_sym\":\"wrong_password\"}}");
        LoginActivity login = openAddPhoneScreen(Robolectric.buildActivity(MainActivity.class).setup().get());
        type(login, R.id.phone_number, "9001234567");
        type(login, R.id.password, "bad");
        login.findViewById(R.id.bt_save_password).performClick();
        assertEquals("Ошибка: Неверный номер или пароль", dialogMessage());
        assertFalse(login.isFinishing());
        assertEquals(View.GONE, login.findViewById(R.id.loading).getVisibility());
        assertNull(storedRow("9001234567"));
    }

    @Test
    public void passwordBySmsIsRefusedBeforeNumberIsTypedThenSent() throws Exception {
        LoginActivity login = openAddPhoneScreen(Robolectric.buildActivity(MainActivity.class).setup().get());
        login.findViewById(R.id.bt_get_password_by_sms).performClick();
        assertEquals("Ошибка: Номер телефона должен содержать 10 цифр", dialogMessage());
        dialogShown().dismiss();

        reply("/users/reset_password_by_sms", "{\"meta\":{\"message\":\"\"}}");
        type(login, R.id.phone_number, "9001234567");
        login.findViewById(R.id.bt_get_password_by_sms).performClick();
        assertEquals("/users/reset_password_by_sms?phone_number=9001234567", request("/users/reset_password_by_sms").getPath());
        assertEquals("Пароль отправлен по SMS на номер 9001234567", dialogMessage());
    }

    @Test
    public void linksShowPrivacyPolicyAndAgreementFromConstants() throws Exception {
        reply("/public/mobile/constants", "{\"constants\":{\"operator_services_agreement_url\":\"https://op.example/agreement\"}}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("Политика конфиденциальности", text(login.getWindow().getDecorView(), R.id.tv_privacy_policy));
        TextView agreement = login.findViewById(R.id.tv_operator_services_agreement);
        idleUntil(() -> agreement.getVisibility() == View.VISIBLE);
        assertEquals("Договор об оказании услуг связи", agreement.getText().toString());
    }

    @Test
    public void agreementStaysHiddenWhenServerGivesNone() throws Exception {
        reply("/public/mobile/constants", "{\"constants\":{}}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        request("/public/mobile/constants");
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.GONE, login.findViewById(R.id.tv_operator_services_agreement).getVisibility());
    }
}
