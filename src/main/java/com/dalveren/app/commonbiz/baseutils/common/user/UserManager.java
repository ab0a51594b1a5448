/*
 * Supplies the current user; AppContext asks its registered instance on every lookup.
 */
package com.dalveren.app.commonbiz.baseutils.common.user;

import com.dalveren.plugins.accountfacade.data.model.UserInfo;

/**
 * The shared user manager: the user signed in now.
 */
public interface UserManager {
    UserInfo getCurrentUser();
}
