package com.dalveren.app.application.databridge;

import com.dalveren.app.commonbiz.baseutils.common.AppContext;
import com.dalveren.app.commonbiz.baseutils.common.user.UserManager;

import java.util.Objects;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the current user from the shared user manager; fails fast with a NullPointerException
 * when no manager is registered yet.
 */
public final class CurrentUserSupplier implements Function0 {

    @Override
    public final Object invoke() {
        UserManager userManager = AppContext.getUserManager();
        Objects.requireNonNull(userManager);
        return userManager.getCurrentUser();
    }
}
