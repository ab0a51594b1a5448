/*
 * Adapts the current account user into the SDK's UserInfo, copying only the user id and shop id
 * into a new object on each call.
 */
package com.dalveren.app.sdk.modules;

import com.dalveren.app.biz.user.api.manager.UserManager;
import com.dalveren.sdk.modules.app.userinfo.UserInfo;
import com.dalveren.sdk.modules.app.userinfo.UserInfoProvider;

/** The SDK's user info module over the app's signed-in user: none while logged out. */
public final class AppUserInfoModule implements UserInfoProvider {

    @Override
    public UserInfo getUserInfo() {
        com.dalveren.plugins.accountfacade.data.model.UserInfo user = UserManager.getInstance().getCurrentUser();
        // The result of getCurrentUser is used without a null check, so it must return a user
        // object even when logged out.
        if (!user.isLoggedIn()) {
            return null;
        }
        UserInfo info = new UserInfo();
        info.userId = user.getUserId();
        info.shopId = user.getShopId();
        return info;
    }
}
