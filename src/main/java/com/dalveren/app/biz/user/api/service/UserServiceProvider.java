/*
 * Static lookups into the service router and the shared user-info kit, with fallbacks so callers
 * get a usable value. Notification processors fall back to an empty map, and the process user
 * status to a fresh UserInfo, which getLoginInfo then wraps. Only getOrNull passes a missing
 * service through as null.
 */
package com.dalveren.app.biz.user.api.service;

import com.dalveren.core.servicerouter.ServiceRouter;

import java.util.Collections;

/**
 * Looks up the user module's service; null when the user module has not registered one.
 */
public final class UserServiceProvider {

    /**
     * Private, so the class is used only through its static methods.
     */
    private UserServiceProvider() {
    }

    public static UserService getOrNull() {
        return ServiceRouter.getService(UserService.class);
    }

    /**
     * The user module's notification processors; when the user module has registered none, a
     * provider of no processors.
     */
    /** The user status of this process: its user info (an empty, logged-out one when none is known). */
    public static ProcessLevelUserStatus getProcessLevelUserStatus() {
        com.dalveren.plugins.accountfacade.data.model.UserInfo userInfo =
                com.dalveren.app.commonbiz.baseutils.common.AppContext.getUserInfoKit().provideUserInfo();
        // A missing UserInfo is replaced by a new default one, so the status built here never
        // holds null.
        return new ProcessLevelUserStatus(userInfo != null ? userInfo : new com.dalveren.plugins.accountfacade.data.model.UserInfo());
    }

    public static final class ProcessLevelUserStatus {
        private final com.dalveren.plugins.accountfacade.data.model.UserInfo userInfo;

        public ProcessLevelUserStatus(com.dalveren.plugins.accountfacade.data.model.UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        public com.dalveren.plugins.accountfacade.data.model.UserInfo getUserInfo() {
            return userInfo;
        }
    }

    public static UserNotifyProcessorProvider getUserNotifyProcessorProvider() {
        UserNotifyProcessorProvider provider = ServiceRouter.getService(UserNotifyProcessorProvider.class);
        // The method reference implements the single method, returning an empty map on every call.
        return provider != null ? provider : Collections::emptyMap;
    }

    /** The login state of this process: the signed-in user's id, absent while logged out. */
    public static com.dalveren.app.biz.user.data.store.LoginInfo getLoginInfo() {
        // Goes through getProcessLevelUserStatus, so LoginInfo never receives a null user info.
        return new com.dalveren.app.biz.user.data.store.LoginInfo(getProcessLevelUserStatus().getUserInfo());
    }
}
