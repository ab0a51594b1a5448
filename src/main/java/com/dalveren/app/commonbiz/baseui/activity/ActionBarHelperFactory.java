/*
 * A Dagger factory: each get() builds a new ActionBarHelper from the module's activity and the app
 * utilities.
 */
package com.dalveren.app.commonbiz.baseui.activity;

import com.dalveren.app.commonbiz.baseui.ui.common.ActionBarHelper;
import com.dalveren.app.infra.utils.AppUtils;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Makes the screen's action bar helper from its activity and the app utilities. */
public final class ActionBarHelperFactory implements Factory<ActionBarHelper> {
    private final ActivityModule module;
    private final Provider<AppUtils> appUtils;

    public ActionBarHelperFactory(ActivityModule module, Provider<AppUtils> appUtils) {
        this.module = module;
        this.appUtils = appUtils;
    }

    @Override
    public ActionBarHelper get() {
        // appUtils.get() runs on every build, so the provider decides whether the utilities are
        // shared.
        return new ActionBarHelper(module.getActivity(), appUtils.get());
    }
}
