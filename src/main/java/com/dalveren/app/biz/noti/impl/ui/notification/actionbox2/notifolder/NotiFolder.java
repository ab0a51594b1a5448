package com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.notifolder;

import android.content.Intent;

import com.dalveren.app.biz.home.api.HomepageService;
import com.dalveren.app.biz.home.api.HomepageServiceProvider;
import com.dalveren.app.biz.noti.api.ui.NotiBoxTab;
import com.dalveren.app.infra.appcontext.AppContextHolder;
import com.dalveren.app.infra.utils.HostWhitelistProvider;

import java.util.Optional;

import org.jetbrains.annotations.NotNull;

/**
 * Base for notification folder tabs; getIntent opens the home screen redirected to this folder's
 * type.
 */
public abstract class NotiFolder implements NotiBoxTab {

  @NotNull
  @Override
  public Intent getIntent() {
    String tabUrl =
        "home?apprl="
            + Optional.ofNullable(HostWhitelistProvider.get())
                .map(it -> it.encodeComponent("/native/NOTIFICATION_FOLDER?type=" + this.getTitle()))
                .orElse(null);

    // Falls back to an empty Intent when the home service or its navigator is missing.
    return Optional.ofNullable(HomepageServiceProvider.get())
        .map(HomepageService::getNavigator)
        .map(it -> it.getHomeIntentWithRedirectAndFlags(
                AppContextHolder.getInstance().getContext(),
                tabUrl,
                Intent.FLAG_ACTIVITY_CLEAR_TOP))
        .orElse(new Intent());
  }
}
