package com.dalveren.app.application.launch.business.infra;

import com.dalveren.app.biz.home.api.HomepageService;
import com.dalveren.app.biz.home.api.HomepageServiceProvider;
import com.dalveren.app.biz.home.api.navigation.AppNavigation;
import com.dalveren.app.infra.utils.inject.RouteParser;

import org.jetbrains.annotations.NotNull;

/**
 * Delegates route parsing to the homepage navigation. It returns null when the homepage service or
 * its navigation is absent, so callers must handle null.
 */
public final class HomepageRouteParser implements RouteParser {

  @NotNull
  public static final HomepageRouteParser INSTANCE = new HomepageRouteParser();

  @Override
  public String parseAppRoute(String routeUrl) {
    HomepageService homepageService = HomepageServiceProvider.get();

    if(homepageService != null) {
      AppNavigation nav;
      // The URL is passed through unchanged, and a null result from the parser is returned as is.
      return (nav = homepageService.getHomeRouter()) != null ? nav.parseAppRoute(routeUrl) : null;
    } else {
      return null;
    }
  }
}
