package com.dalveren.app.biz.user.ui.auth2.login.relogin;

import com.dalveren.app.biz.user.service.UserServiceLocator;

import kotlin.jvm.functions.Function0;

public final class ReloginServiceProvider implements Function0 {
    @Override
    public final Object invoke() {
        // Looks up the relogin service each time this is invoked.
        return UserServiceLocator.get().getReloginService();
    }
}
