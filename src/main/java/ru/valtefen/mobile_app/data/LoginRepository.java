package ru.valtefen.mobile_app.data;

import ru.valtefen.mobile_app.data.model.LoggedInUser;

/**
 * Class that requests login from the data source and keeps the logged in user in memory.
 */

public class LoginRepository {

    private static volatile LoginRepository instance;

    private final LoginDataSource dataSource;

    private LoggedInUser user = null;

    // private constructor : singleton access
    private LoginRepository(LoginDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * The dataSource argument only matters on the first call. Later calls return the existing
     * instance and ignore it.
     */
    public static LoginRepository getInstance(LoginDataSource dataSource) {
        if (instance == null) {
            instance = new LoginRepository(dataSource);
        }
        return instance;
    }

    /**
     * Only a successful result is kept as the current user.
     */
    public Result<LoggedInUser> login(String username, String token, String description) {
        // handle login
        Result<LoggedInUser> result = LoginDataSource.login(username, token, description);
        if (result instanceof Result.Success) {
            setLoggedInUser(((Result.Success<LoggedInUser>) result).getData());
        }
        return result;
    }

    private void setLoggedInUser(LoggedInUser user) {
        this.user = user;
    }
}
