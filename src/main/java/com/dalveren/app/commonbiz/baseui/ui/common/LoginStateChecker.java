/*
 * Adds nothing: it passes the login store up to LoginStateHelper and behaves exactly as that class
 * does.
 */
package com.dalveren.app.commonbiz.baseui.ui.common;

import com.dalveren.app.infra.storage.data.store.LoginStore;

/** The login state helper under the name the screens of the action bar base give it. */
public class LoginStateChecker extends LoginStateHelper {

    public LoginStateChecker(LoginStore loginStore) {
        super(loginStore);
    }
}
