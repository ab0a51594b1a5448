package com.dalveren.app.biz.home.ui.home.native_home.monitor;

import com.dalveren.app.commonbiz.baseutils.application.shopeetask.ApmConfigStore;
import com.dalveren.app.infra.appcontext.AppContextHolder;

import kotlin.jvm.functions.Function0;

public final class ComponentIdByViewProvider implements Function0 {
    @Override
    public final Object invoke() {
        // Checks the toggle that decides whether component ids are resolved from views.
        return ApmConfigStore.getInstance(AppContextHolder.getInstance().getContext()).checkToggle("get_component_id_by_view", "b85e63215c8896a7bc62cc07143f179c1239260083f59e49b3058d2e70257671");
    }
}
