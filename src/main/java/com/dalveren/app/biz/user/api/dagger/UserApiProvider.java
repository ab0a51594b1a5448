package com.dalveren.app.biz.user.api.dagger;

import com.dalveren.app.biz.user.api.data.store.UserAccountStore;
import com.dalveren.app.biz.user.api.data.store.UserLoginStore;
import com.dalveren.app.biz.user.api.util.UserUtil;

import org.jetbrains.annotations.NotNull;

/**
 * Gives the user-related stores and utilities to the rest of the app. Every getter must return
 * non-null.
 */
public interface UserApiProvider {
    @NotNull
    UserUtil getUserUtil();

    @NotNull
    UserLoginStore getUserLoginStore();

    @NotNull
    UserAccountStore getAccountStore();

}
