package com.dalveren.app.biz.user.api.data.database.helper;

import org.jetbrains.annotations.NotNull;

/**
 * Gives the database helpers for the user session, login, token, account and switch tables. Every
 * getter must return non-null.
 */
public interface UserDatabaseHelperProvider {

    @NotNull
    UserSessionHelper getUserSessionHelper();

    @NotNull
    LoginDataHelper getLoginDataHelper();

    @NotNull
    UserInfoHelper getUserInfoHelper();

    @NotNull
    LoginTokenHelper getLoginTokenHelper();

    @NotNull
    UserAccountHelper getUserAccountHelper();

    @NotNull
    UserSwitchHelper getUserSwitchHelper();
}
