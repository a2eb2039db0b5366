/*
 * Checks LoginDataSource against the accounts table through storedRow, whose array the asserts
 * read with index 1 as token, 2 as note and 3 as refresh time in milliseconds. login stores a row
 * and names the user by note, falling back to the login. updateNote, updateToken and removeLogin
 * are each expected to touch only the row with the given id.
 */
package ru.valtefen.mobile_app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import ru.valtefen.mobile_app.AppTestBase;
import ru.valtefen.mobile_app.data.model.LoggedInUser;

public class LoginDataSourceTest extends AppTestBase {

    @Test
    public void insertStoresTokenNoteAndRefreshTimeAndNamesUserByNoteOrLogin() {
        long before = System.currentTimeMillis();
        Result<LoggedInUser> result = LoginDataSource.login("9001234567", "tok1", "");
        // An empty note makes the display name fall back to the login.
        assertEquals("9001234567", ((Result.Success<LoggedInUser>) result).getData().getDisplayName());
        String[] row = storedRow("9001234567");
        assertEquals("tok1", row[1]);
        assertEquals("", row[2]);
        // The refresh time is stamped at insert, so it is no earlier than the time read before the
        // call.
        assertTrue(Long.parseLong(row[3]) >= before);
        assertEquals("Мама", ((Result.Success<LoggedInUser>) LoginDataSource.login("9007654321", "tok2", "Мама")).getData().getDisplayName());
    }

    @Test
    public void updatesChangeOnlyTheirRowAndDeleteRemovesIt() throws Exception {
        long id = storePhone("9001234567", "tok1", "");
        storePhone("9007654321", "tok2", "");
        String refreshedAt = storedRow("9001234567")[3];
        // The 5 ms pause ensures a refresh time stamped by updateToken is strictly greater than
        // the insert time, which the later comparison needs.
        Thread.sleep(5);

        assertTrue(LoginDataSource.updateNote(id, "Работа"));
        assertTrue(LoginDataSource.updateToken(id, "tok3"));
        String[] row = storedRow("9001234567");
        assertEquals("Работа", row[2]);
        assertEquals("tok3", row[1]);
        // updateToken renews the refresh time as well as the token.
        assertTrue(Long.parseLong(row[3]) > Long.parseLong(refreshedAt));
        assertEquals("tok2", storedRow("9007654321")[1]);

        assertTrue(LoginDataSource.removeLogin(id));
        // storedRow gives null for a login that no longer has a row.
        assertNull(storedRow("9001234567"));
        assertEquals("tok2", storedRow("9007654321")[1]);
    }
}
