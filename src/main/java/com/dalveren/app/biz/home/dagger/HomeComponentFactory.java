package com.dalveren.app.biz.home.dagger;

import com.dalveren.app.commonbiz.baseutils.common.AppContext;
import com.dalveren.app.commonbiz.baseutils.common.user.UserComponent;

import kotlin.jvm.functions.Function0;

/**
 * Builds the home component from the lazily created app dependencies and the user component
 * current at first use; a later user change is not picked up.
 */
public final class HomeComponentFactory implements Function0 {

  @Override
  public final Object invoke() {
    AppDependencies component = (AppDependencies) HomeComponents.appComponentLazy.getValue();
    UserComponent userComponent = AppContext.getUserComponent();
    // A fresh module is created, but the memoized stores still live once per component.
    HomeModule module = new HomeModule();
    return new HomeComponentImpl(module, component, userComponent);
  }
}
