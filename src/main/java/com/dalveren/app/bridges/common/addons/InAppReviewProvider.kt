package com.dalveren.app.bridges.common.addons

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.inappreview.addon.InAppReviewAddon
import com.dalveren.app.infra.appcontext.AppContextHolder

/**
 * The app's provider registered under [com.dalveren.addon.inappreview.InAppReviewAddon]: the
 * in-app review addon over the app's context, navigator and version name.
 */
class InAppReviewProvider : InAppReviewAddon(
    AppContextHolder.get().context,
    ShopeeApplication.get().component.navigator(),
    { AppContextHolder.get().buildConfig().versionName }
)
