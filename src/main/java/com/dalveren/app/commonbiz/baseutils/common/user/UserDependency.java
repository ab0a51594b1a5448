/*
 * Declares the provide-style accessors that feature components are built with: the current user,
 * two remote config managers, and user-scoped stores and helpers. AppContext's UserInfoKit returns
 * null for every accessor except the two config managers and the user.
 */
package com.dalveren.app.commonbiz.baseutils.common.user;

import com.dalveren.app.commonbiz.baseutils.apprl.AppRl;
import com.dalveren.app.commonbiz.baseutils.data.store.StoreBundle;
import com.dalveren.app.commonbiz.baseutils.manager.AppManager;
import com.dalveren.app.infra.tracker.tracking.TrackingDelegate;
import com.dalveren.app.network.util.file.FileUtil;
import com.dalveren.app.remoteconfig.util.ABTestingConfigManager;
import com.dalveren.app.remoteconfig.util.FeatureToggleManager;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

/**
 * What the user-level component hands to feature components: the user, the remote config
 * managers and the user's stores.
 */
public interface UserDependency {
    ABTestingConfigManager provideRemoteConfigUtil();

    AppManager provideManager();

    AppRl provideAppRl();

    FileUtil provideFileUtil();

    StoreBundle provideStoreBundle();

    FeatureToggleManager provideRemoteConfigO();

    /**
     * Null when no user manager is registered or no current user is known.
     */
    UserInfo provideUserInfo();

    /** The CCMS config manager. */
    Object provideRemoteConfigK();

    TrackingDelegate provideTrackingD();
}
