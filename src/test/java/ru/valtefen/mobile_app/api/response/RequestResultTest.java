/*
 * Pins down how RequestResult turns failed Retrofit responses and exceptions into text for the
 * user. Error bodies are JSON meta objects with error_sym and error. The order tested is: a known
 * symbol gives the app's own string, then the server's error text, then a per-status string. A 500
 * status or a missing error body gives the internal server error text.
 */
package ru.valtefen.mobile_app.api.response;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

import ru.valtefen.mobile_app.R;

@RunWith(RobolectricTestRunner.class)
public class RequestResultTest {

    /**
     * Wraps the meta JSON in a Retrofit error Response; sym and error are inserted unescaped, so
     * the values passed here must not contain quotes.
     */
    private static String errorOf(int code, String sym, String error) {
        String body = "{\"meta\":{\"error_sym\":\"" + sym + "\",\"error\":\"" + error + "\"}}";
        return RequestResult.getErrorFromResponse(Response.error(code, ResponseBody.create(MediaType.get("application/json"), body)));
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void knownErrorSymShowsAppsOwnText() {
        // wrong_password maps to the app's resource, and the server text Wrong is ignored.
        assertEquals(string(R.string.wrong_password), errorOf(401, "wrong_password", "Wrong"));
    }

    @Test
    public void unknownErrorSymShowsServersPlainText() {
        assertEquals("Неверный пароль", errorOf(401, "no_such_code", "Неверный пароль"));
    }

    @Test
    public void emptyServerTextFallsBackToStatusCodeText() {
        assertEquals(string(R.string.error_unauthorized_401), errorOf(401, "no_such_code", ""));
        assertEquals(string(R.string.error_bad_request_400), errorOf(400, "no_such_code", ""));
        // 403 shows error_refresh_data_label rather than a status-named string.
        assertEquals(string(R.string.error_refresh_data_label), errorOf(403, "no_such_code", ""));
    }

    @Test
    public void serverFailureOrNoErrorBodyShowsInternalServerError() {
        // A 500 status wins even over a known symbol.
        assertEquals(string(R.string.internal_server_error), errorOf(500, "wrong_password", "x"));
        // A success response has no error body, and it too falls back to the internal server error
        // text.
        assertEquals(string(R.string.internal_server_error), RequestResult.getErrorFromResponse(Response.success(null)));
    }

    @Test
    public void networkFailureShowsConnectionTextOtherFailuresTheirMessage() {
        // An IOException counts as a network failure and its own message is dropped; any other
        // throwable's message follows the Ошибка prefix.
        assertEquals("Ошибка: нет связи с сервером", RequestResult.getErrorFromThrowable(new IOException("timeout")));
        assertEquals("Ошибка: сломалось", RequestResult.getErrorFromThrowable(new IllegalStateException("сломалось")));
    }
}
