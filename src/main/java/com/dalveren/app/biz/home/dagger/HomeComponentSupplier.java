package com.dalveren.app.biz.home.dagger;

import kotlin.jvm.functions.Function0;

/**
 * Forwards to the factory lazy, so both resolve to one component.
 */
public final class HomeComponentSupplier implements Function0 {

  @Override
  public final Object invoke() {
      return (HomeComponent) HomeComponents.factoryLazy.getValue();
  }
}
