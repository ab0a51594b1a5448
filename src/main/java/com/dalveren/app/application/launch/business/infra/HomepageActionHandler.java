package com.dalveren.app.application.launch.business.infra;

import com.dalveren.app.biz.home.api.HomepageServiceProvider;
import com.dalveren.app.biz.home.api.HomepageService;
import com.dalveren.app.biz.home.api.monitor.HomepageMonitor;
import com.dalveren.app.infra.utils.inject.HomepageActionHandlerApi;

import org.jetbrains.annotations.NotNull;

/**
 * Forwards user actions to the homepage monitor. The action is dropped without error when the
 * homepage service or its monitor is absent.
 */
public final class HomepageActionHandler implements HomepageActionHandlerApi {

  @NotNull
  public static final HomepageActionHandler INSTANCE = new HomepageActionHandler();

  @Override
  public void onUserAction(Object action) {
    // The service is fetched on each call, so actions sent before it is available are lost.
    HomepageService service = HomepageServiceProvider.get();
    if (service != null) {
      HomepageMonitor homepageMonitor = service.getPerfMonitorService();
      if (homepageMonitor != null) {
        homepageMonitor.onUserAction(action);
      }
    }
  }
}
