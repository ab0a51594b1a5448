package com.dalveren.app.biz.user.dagger;

import com.dalveren.app.biz.user.network.processors.UserCommandProcessor;
import com.dalveren.app.biz.user.network.processors.extended.ExtendedCommandProcessor;
import com.dalveren.app.biz.user.network.processors.extended.ExtendedEventProcessor;
import com.dalveren.app.biz.user.network.processors.extended.clientstats.ClientStatsProcessor;
import com.dalveren.app.biz.user.network.processors.login.LoginRequestProcessor;
import com.dalveren.app.biz.user.network.processors.login.LoginResponseProcessor;
import com.dalveren.app.biz.user.network.processors.notification.user.NotificationUserProcessor;
import com.dalveren.app.biz.user.network.processors.user.UserAccountProcessor;
import com.dalveren.app.biz.user.network.processors.user.UserDataProcessor;
import com.dalveren.app.biz.user.network.processors.user.UserIdentityProcessor;
import com.dalveren.app.biz.user.network.processors.user.UserProfileProcessor;
import com.dalveren.app.biz.user.network.processors.user.UserStatusProcessor;
import com.dalveren.app.biz.user.web.processor.WebAuthProcessor;
import com.dalveren.app.biz.user.web.processor.WebBridgeProcessor;
import com.dalveren.app.biz.user.web.processor.WebCallbackProcessor;
import com.dalveren.app.biz.user.web.processor.WebDataProcessor;
import com.dalveren.app.biz.user.web.processor.WebEventProcessor;
import com.dalveren.app.biz.user.web.processor.WebPageProcessor;

import org.jetbrains.annotations.NotNull;

/**
 * Lists one handler getter for each user or web processor, so that components extending this
 * interface expose all of them. Every getter is declared non-null.
 */
public interface ProcessorProvider {

  //  processors
  @NotNull
  UserCommandProcessor.Handler getUserCommandProcessor();

  @NotNull
  WebBridgeProcessor.Handler getWebBridgeProcessor();

  @NotNull
  UserProfileProcessor.Handler getUserProfileProcessor();

  @NotNull
  UserIdentityProcessor.Handler getUserIdentityProcessor();

  @NotNull
  ClientStatsProcessor.Handler getClientStatsProcessor();

  @NotNull
  ExtendedEventProcessor.Handler getExtendedEventProcessor();

  @NotNull
  WebDataProcessor.Handler getWebDataProcessor();

  /**
   * The only getter that returns the processor type itself rather than its Handler.
   */
  @NotNull
  NotificationUserProcessor getNotificationUserProcessor();

  @NotNull
  UserAccountProcessor.Handler getUserAccountProcessor();

  @NotNull
  WebPageProcessor.Handler getWebPageProcessor();

  @NotNull
  WebCallbackProcessor.Handler getWebCallbackProcessor();

  @NotNull
  UserStatusProcessor.Handler getUserStatusProcessor();

  @NotNull
  LoginResponseProcessor.Handler getLoginResponseProcessor();

  @NotNull
  ExtendedCommandProcessor.Handler getExtendedCommandProcessor();

  @NotNull
  UserDataProcessor.Handler getUserDataProcessor();

  @NotNull
  WebAuthProcessor.Handler getWebAuthProcessor();

  @NotNull
  LoginRequestProcessor.Handler getLoginRequestProcessor();

  @NotNull
  WebEventProcessor.Handler getWebEventProcessor();
}
