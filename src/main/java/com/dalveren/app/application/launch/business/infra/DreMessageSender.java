package com.dalveren.app.application.launch.business.infra;

import com.dalveren.app.container.dre.api.DreService;
import com.dalveren.app.infra.utils.inject.DreSender;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.leego.context.BusinessEventHandler;

import org.jetbrains.annotations.NotNull;

/**
 * Routes messages to DRE through BusinessEventHandler.
 */
public final class DreMessageSender implements DreSender {

  @NotNull
  public static final DreMessageSender INSTANCE = new DreMessageSender();

  @Override
  public void sendDreMessage(@NotNull String name, @NotNull String content) {
    // When DreService is not registered at all, the message is still sent. It is held back only
    // when the service exists and reports that it is not running.
    DreService dreService = ServiceRouter.INSTANCE.get(DreService.class);
    // Skip only when the DRE service is available but not running
    if(!(dreService != null ? !dreService.isDRERunning() : false)) {
      BusinessEventHandler.Companion.DREMSG dremsg = new BusinessEventHandler.Companion.DREMSG(name, content);
      BusinessEventHandler.Companion.sendToDRE(dremsg);
    }
  }
}
