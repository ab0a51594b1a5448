/*
 * Holds the login store it is given in a public final field set at construction, and does nothing
 * else.
 */
package com.dalveren.app.commonbiz.baseui.ui.common;

import com.dalveren.app.infra.storage.data.store.LoginStore;

/**
 * Login screens' helper around the login store; the React container's component builds one per
 * request.
 */
public class LoginUi {
    public final LoginStore loginStore;

    public LoginUi(LoginStore loginStore) {
        this.loginStore = loginStore;
    }
}
