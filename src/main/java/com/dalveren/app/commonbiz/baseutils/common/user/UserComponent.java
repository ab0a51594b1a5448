/*
 * Declares what feature components obtain at user level: three remote config managers, the current
 * user, and several user-scoped managers and stores. An implementation may return null for
 * accessors it does not back, as AppContext's does for the last five, so callers need null checks.
 */
package com.dalveren.app.commonbiz.baseutils.common.user;

import com.dalveren.app.commonbiz.baseutils.apprl.AppRlManager;
import com.dalveren.app.commonbiz.baseutils.data.store.UserDataStore;
import com.dalveren.app.commonbiz.baseutils.manager.BaseManager;
import com.dalveren.app.infra.tracker.tracking.TrackingManager;
import com.dalveren.app.network.util.file.NetworkFileUtil;
import com.dalveren.app.remoteconfig.util.ABTestingConfigManager;
import com.dalveren.app.remoteconfig.util.CcmsConfigManager;
import com.dalveren.app.remoteconfig.util.FeatureToggleManager;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

/**
 * The user-level services that feature components (the home component) are built over: the
 * remote config managers, the signed-in user and the user's stores.
 */
public interface UserComponent {
    ABTestingConfigManager getAbTestingConfigManager();

    FeatureToggleManager getFeatureToggleManager();

    CcmsConfigManager getCcmsConfigManager();

    /**
     * AppContext's implementation returns null when no user manager is set.
     */
    UserInfo getUserInfo();

    AppRlManager getAppRl();

    BaseManager getBaseManager();

    NetworkFileUtil getNetworkFileUtil();

    TrackingManager getTrackingManager();

    UserDataStore getUserDataStore();
}
