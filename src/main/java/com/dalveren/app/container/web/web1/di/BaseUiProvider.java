package com.dalveren.app.container.web.web1.di;

import com.dalveren.app.commonbiz.baseui.base.ui.decouple.BaseUiDelegate;
import com.dalveren.app.commonbiz.baseui.base.ui.decouple.IBaseUIDepends;

/**
 * Resolves the delegate through the service router each time get() runs; WebComponentImpl wraps it
 * so this happens only once per component.
 */
public final class BaseUiProvider implements dagger.internal.d<BaseUiDelegate> {
  public final WebModule webModule;

  public BaseUiProvider(WebModule webModule) {
    this.webModule = webModule;
  }

  /** @inheritDoc */
  @Override
  public BaseUiDelegate get() {
    // The base UI dependency must be registered with the service router beforehand
    Object depends = com.dalveren.core.servicerouter.ServiceRouter.INSTANCE.getService(IBaseUIDepends.class);
    // Fails fast when no IBaseUIDepends is registered, instead of building the processors with a
    // null delegate.
    if (depends == null) {
      throw new IllegalStateException("IBaseUIDepends not registered".toString());
    }
    BaseUiDelegate delegate =
        (BaseUiDelegate) ((IBaseUIDepends) depends).getBaseUiDelegateFactory().invoke();
    // Rejects a null delegate from the factory before it is returned.
    dagger.internal.c.c(delegate);
    return delegate;
  }
}
