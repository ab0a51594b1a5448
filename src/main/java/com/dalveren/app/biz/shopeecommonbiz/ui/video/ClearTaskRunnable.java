/*
 * Lists the injections the video screens' component performs. Each view calls the inject overload
 * for its own type, and Java picks the overload by the argument's static type, as DebugLogger does
 * with inject(this). The three getters hand out activity-level helpers shared by those views.
 */
package com.dalveren.app.biz.shopeecommonbiz.ui.video;

import com.dalveren.addon.permissions.PermissionManager;
import com.dalveren.app.biz.shopeecommonbiz.ui.video.trim.VideoTrimView;
import com.dalveren.app.commonbiz.baseui.inappupdate.addon.InAppUpdateAddon;
import com.dalveren.app.commonbiz.baseui.ui.actionbar.SearchView;
import com.dalveren.app.commonbiz.baseui.ui.common.AvatarView;
import com.dalveren.app.commonbiz.baseui.ui.common.MaterialTabView;
import com.dalveren.app.commonbiz.baseui.ui.home.me.v3.OptionRow;
import com.dalveren.app.commonbiz.baseui.ui.product.scam.ScamAlertView;
import com.dalveren.app.commonbiz.baseutils.util.ActivityUtils;

/**
 * The video screens' component as their views see it (through ComponentProvider): the injection
 * of each view and the activity-level objects.
 */
public interface ClearTaskRunnable {
    void inject(VideoTrimView videoTrimView);

    void inject(ScamAlertView view);

    void inject(AvatarView view);

    void inject(SearchView searchView);

    void inject(OptionRow optionRow);

    /**
     * DebugLogger casts its context's component to this interface to reach this overload.
     */
    void inject(DebugLogger debugLogger);

    void inject(MaterialTabView tab);

    PermissionManager permissionManager();

    ActivityUtils activityUtils();

    InAppUpdateAddon inAppUpdateAddon();
}
