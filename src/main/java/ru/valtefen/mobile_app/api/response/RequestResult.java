/*
 * Turns failed Retrofit calls into user-facing message text taken from the app's string resources
 * through MainActivity. getErrorFromResponse handles replies that came back with an error status.
 * It tries the server's error symbol first, then the server's plain error text, and finally falls
 * back on getErrorTextByCode, which picks a message by HTTP status. getErrorFromThrowable handles
 * calls that failed before any reply and wraps the message in a shared pattern.
 */
package ru.valtefen.mobile_app.api.response;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import retrofit2.Response;

import ru.valtefen.mobile_app.MainActivity;
import ru.valtefen.mobile_app.R;

public class RequestResult {

    public static final int AUTH_ERROR = 401;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_REQUEST = 400;

    /**
     * A 500 status or a missing error body skips parsing and yields the internal-server-error
     * string.
     */
    public static String getErrorFromResponse(Response response)
    {
        String result;

        if ((getResponseCode(response) == INTERNAL_SERVER_ERROR) || (response.errorBody() == null))
        {
            result = MainActivity.getResourceStringById(R.string.internal_server_error);
        }
        else
            try
            {
                // Reads the whole error body as a string; an OkHttp body can be consumed only
                // once.
                JsonObject json = new JsonParser().parse(response.errorBody().string()).getAsJsonObject();
                JsonObject meta = json.getAsJsonObject("meta");
                JsonElement errorSym = meta.get("error_sym");
                // Looks up a string resource named by error_sym; an empty result means no match,
                // which moves on to the raw "error" text.
                result = MainActivity.getResourceStringBySting(errorSym.getAsString());

                if (result.equals("")) {
                    JsonElement error = meta.get("error");
                    result = error.getAsString();
                    if (result.equals("")) {
                        result = getErrorTextByCode(response);
                    }
                }
            }
            catch (Exception e)
            {
                // Any parse failure or missing key ends here, and the status code chooses the text.
                result = getErrorTextByCode(response);
            }

        return result;
    }

    public static String getErrorFromThrowable(Throwable t)
    {
        // Any IOException, such as a timeout, is replaced by the generic network-connection text.
        // Other throwables keep their own message, which is then placed into the error pattern.
        if (t instanceof IOException) {
            t = new Throwable(MainActivity.getResourceStringById(R.string.error_network_connection));
        }
        return String.format(MainActivity.getResourceStringById(R.string.error_message_pattern), t.getMessage());
    }

    public static int getResponseCode(Response response)
    {
        // -1 stands for no response, so callers can still switch on the code.
        return (response != null) ? response.code() : -1;
    }

    private static String getErrorTextByCode(Response response)
    {
        String result;

        int code = getResponseCode(response);
        // -1 gives not-defined, 401 and 400 get their own texts, and any other code, for example
        // 403, falls to the refresh-data label.
        switch (code)
        {
        case -1: result = MainActivity.getResourceStringById(R.string.error_not_defined);
            break;
        case AUTH_ERROR: result = MainActivity.getResourceStringById(R.string.error_unauthorized_401);
            break;
        case BAD_REQUEST: result = MainActivity.getResourceStringById(R.string.error_bad_request_400);
            break;
        default: result = MainActivity.getResourceStringById(R.string.error_refresh_data_label);
        }
        return result;
    }
}
