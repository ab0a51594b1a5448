/*
 * Lists what a screen's dependency component supplies: the inject methods fill the injected
 * members of the common views named in their parameters, and the three getters hand out the
 * activity-level helper, permission manager and in-app update addon built for that one activity.
 */
package com.dalveren.app.commonbiz.baseui.activity;

import com.dalveren.addon.permissions.PermissionManager;
import com.dalveren.app.commonbiz.baseui.inappupdate.addon.InAppUpdateAddon;
import com.dalveren.app.commonbiz.baseui.ui.actionbar.SearchView;
import com.dalveren.app.commonbiz.baseui.ui.common.AvatarView;
import com.dalveren.app.commonbiz.baseui.ui.common.MaterialTabView;
import com.dalveren.app.commonbiz.baseui.ui.home.me.v3.OptionRow;
import com.dalveren.app.commonbiz.baseui.ui.product.scam.ScamResultBottomSheetView;
import com.dalveren.app.commonbiz.baseutils.util.ActivityHelper;

/**
 * What every screen's component gives its common views (through ComponentProvider) and its
 * activity-level objects.
 */
public interface ActivityComponent {
    /**
     * Fills the search view's injected members, such as its cache2 field.
     */
    void injectSearchView(SearchView view);

    void injectAvatarView(AvatarView view);

    void injectOptionRow(OptionRow optionRow);

    void injectMaterialTabView(MaterialTabView view);

    void injectScamResultBottomSheetView(ScamResultBottomSheetView view);

    ActivityHelper activityHelper();

    PermissionManager permissionManager();

    InAppUpdateAddon inAppUpdateAddon();
}
