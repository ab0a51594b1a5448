/*
 * Writes dependencies straight into BaseActivity's fields, one static setter per field. This works
 * because the class sits in BaseActivity's package and those fields are not private. Each setter
 * only assigns: it keeps no state, stores null as given, and a later call replaces an earlier
 * value. Two pairs of setters share a field. injectFeatureToggleManager and
 * injectRemoteConfigManager both write featureToggleManager. injectAbTestingConfigManager and
 * injectRemoteConfigHelper both write abTestingConfigManager. In each pair, whichever call runs
 * last decides the field's value.
 */
package com.dalveren.app.commonbiz.baseui.ui.base;

import com.dalveren.app.commonbiz.baseui.ui.common.ActionBarHelper;
import com.dalveren.app.commonbiz.baseui.ui.common.CommonUiController;
import com.dalveren.app.commonbiz.baseui.ui.common.DialogHelper;
import com.dalveren.app.commonbiz.baseui.ui.common.ProgressHelper;
import com.dalveren.app.infra.storage.data.store.LoginStore;
import com.dalveren.app.infra.tms.tracking.trackingv3.BiTracker;
import com.dalveren.app.infra.tms.tracking.trackingv3.PageTracker;
import com.dalveren.app.infra.tracker.tracking.TrackingManager;
import com.dalveren.app.infra.utils.AppComponent;
import com.dalveren.app.infra.utils.AppUtils;
import com.dalveren.app.infra.utils.Cache2;
import com.dalveren.app.remoteconfig.util.ABTestingConfigManager;
import com.dalveren.app.remoteconfig.util.FeatureToggleManager;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

/**
 * Sets the members that BaseActivity owns. The remote config manager and helper are the feature
 * toggles and the AB testing config under the names the user part's screens give them.
 */
public final class BaseActivityInjector {

    /**
     * No instances are made; the class is used only through its static setters.
     */
    private BaseActivityInjector() {
    }

    public static void injectAppComponent(BaseActivity activity, AppComponent value) {
        // The AppComponent lands in the activity's field named eventBus.
        activity.eventBus = value;
    }

    public static void injectAppUtils(BaseActivity activity, AppUtils value) {
        activity.appUtils = value;
    }

    public static void injectCache2(BaseActivity activity, Cache2 value) {
        activity.cache2 = value;
    }

    public static void injectDialogHelper(BaseActivity activity, DialogHelper value) {
        activity.dialogHelper = value;
    }

    public static void injectProgressHelper(BaseActivity activity, ProgressHelper value) {
        activity.progressHelper = value;
    }

    public static void injectTrackingManager(BaseActivity activity, TrackingManager value) {
        activity.trackingManager = value;
    }

    public static void injectUserInfo(BaseActivity activity, UserInfo value) {
        activity.userInfo = value;
    }

    public static void injectCommonUiController(BaseActivity activity, CommonUiController value) {
        activity.commonUiController = value;
    }

    public static void injectPageTracker(BaseActivity activity, PageTracker value) {
        activity.pageTracker = value;
    }

    public static void injectActionBarHelper(BaseActivity activity, ActionBarHelper value) {
        activity.actionBarHelper = value;
    }

    public static void injectBiTracker(BaseActivity activity, BiTracker value) {
        activity.biTracker = value;
    }

    public static void injectLoginStore(BaseActivity activity, LoginStore value) {
        activity.loginStore = value;
    }

    public static void injectFeatureToggleManager(BaseActivity activity, FeatureToggleManager value) {
        activity.featureToggleManager = value;
    }

    public static void injectAbTestingConfigManager(BaseActivity activity, ABTestingConfigManager value) {
        activity.abTestingConfigManager = value;
    }

    /**
     * Same field as injectFeatureToggleManager: calling that with a and then this with b leaves b
     * in the activity.
     */
    public static void injectRemoteConfigManager(BaseActivity activity, FeatureToggleManager value) {
        activity.featureToggleManager = value;
    }

    /**
     * Same field as injectAbTestingConfigManager: the later of the two calls wins.
     */
    public static void injectRemoteConfigHelper(BaseActivity activity, ABTestingConfigManager value) {
        activity.abTestingConfigManager = value;
    }
}
