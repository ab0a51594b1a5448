package com.dalveren.app.bridges.rn.qrcode.collectimages;

import com.dalveren.app.commonbiz.baseutils.common.AppContext;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import kotlin.jvm.functions.Function0;

/**
 * Reports the login state; with no user info it returns false instead of failing.
 */
public final class LoginStateSupplier implements Function0 {

    @Override
    public final Object invoke() {
        UserInfo userInfo = AppContext.getInstance().getUserInfo();
        boolean loggedIn = false;
        if (userInfo != null) {
            loggedIn = userInfo.isLoggedIn();
        }
        Boolean result = loggedIn;
        return result;
    }
}
