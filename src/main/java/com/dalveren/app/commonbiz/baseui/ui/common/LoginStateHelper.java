/*
 * Only keeps the store it is given, in a public final field fixed at construction.
 */
package com.dalveren.app.commonbiz.baseui.ui.common;

import com.dalveren.app.infra.storage.data.store.LoginStore;

/** A screen's view of the login state, read from the login store. */
public class LoginStateHelper {
    public final LoginStore loginStore;

    public LoginStateHelper(LoginStore loginStore) {
        this.loginStore = loginStore;
    }
}
