package com.dalveren.app.biz.home.virtualview;

import com.dalveren.app.remoteconfig.util.FeatureToggleManager;

import com.dalveren.app.infra.utils.ui.subaccount.ui.base.CollectionUtils;

import java.util.Collection;
import java.util.Set;

import kotlin.jvm.functions.Function0;
import kotlin.Lazy;

public final class VirtualViewPreloadEnabledGetter implements Function0 {
    @Override
    public final Object invoke() {
        boolean enabled = false;
        if (FeatureToggleManager.getInstance().isEnabled("home_virtual_view_preload")) {
            VirtualViewManager virtualViewManager = VirtualViewManager.INSTANCE;
            Lazy<Object> lazy = VirtualViewManager.preloadNamesLazy;
            int hasNames = 0;
            // Forces the names lazy, which reads preferences on first use.
            Set set = (Set) lazy.getValue();
            if (set != null && CollectionUtils.isNotEmpty((Collection) set)) {
                hasNames = 1;
            }
            if (hasNames != 0) {
                enabled = true;
            }
        }
        return enabled;
    }
}
