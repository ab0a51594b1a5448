/*
 * Builds a CommonUiController for the screen: each get() takes the module's activity and a fresh
 * value from the eventBus provider, then makes a new controller, so nothing here caches the
 * result.
 */
package com.dalveren.app.commonbiz.baseui.activity;

import com.dalveren.app.commonbiz.baseui.ui.common.CommonUiController;
import com.dalveren.app.infra.utils.AppComponent;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Makes the screen's common UI controller from its activity and the app's event bus. */
public final class CommonUiControllerFactory implements Factory<CommonUiController> {
    private final ActivityModule module;
    /**
     * Provider of the app component that the controller receives as its event bus.
     */
    private final Provider<? extends AppComponent> eventBus;

    public CommonUiControllerFactory(ActivityModule module, Provider<? extends AppComponent> eventBus) {
        this.module = module;
        this.eventBus = eventBus;
    }

    @Override
    public CommonUiController get() {
        return new CommonUiController(module.getActivity(), eventBus.get());
    }
}
