/*
 * An immutable value built once by the login flow and read by each LoginListener; all three fields
 * are fixed at construction.
 */
package com.dalveren.app.biz.user.api.network.processors.login.usecase;

/**
 * What a finished login hands to the login listeners: the user it logged in, whether it is a new
 * login (not the restore of a session) and whether it is a ToB (business account) login.
 */
public final class LoginResponse {

    private final long userId;
    private final boolean newLogin;
    private final boolean toBLogin;

    /**
     * The arguments run userId, newLogin, toBLogin, and the two booleans are easy to swap at a
     * call site.
     */
    public LoginResponse(long userId, boolean newLogin, boolean toBLogin) {
        this.userId = userId;
        this.newLogin = newLogin;
        this.toBLogin = toBLogin;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isNewLogin() {
        return newLogin;
    }

    public boolean isToBLogin() {
        return toBLogin;
    }
}
