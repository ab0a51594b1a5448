/*
 * Every intent comes from the home screen's intent builder. The URL forms funnel down:
 * getHomeIntentWithHttpUrl calls getHomeIntentWithHttpUrlAndFlags, which calls
 * getHomeIntentWithRedirectAndFlags. The URL is therefore first turned into a redirect link by the
 * launcher and then set as the redirect extra with the given flags. Being an object, it keeps no
 * state between calls.
 */
package com.dalveren.app.biz.home.provider

import android.content.Context
import android.content.Intent
import com.dalveren.app.biz.home.api.navigation.HomeNavigator
import com.dalveren.app.biz.home.dagger.HomeComponents
import com.dalveren.app.biz.home.intentlauncher.ShopeeHomeIntentLauncher
import com.dalveren.app.biz.home.ui.home.HomeActivity
import com.dalveren.app.biz.home.ui.home.tabcontroller.HomeTabManager

/**
 * The homepage service's navigator (found by name): intents for the home screen, with the extras
 * that the screen reads (redirect, tab id, tab data) and the redirect form of the home intent
 * launcher.
 */
object HomeNavigatorProxy : HomeNavigator {

    /**
     * Clear-top with single-top brings back a running home screen, ends the screens above it, and
     * hands the intent to that screen's onNewIntent, which then opens the redirect.
     */
    private const val HOME_FLAGS = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

    override fun getHomeIntent(context: Context): Intent = HomeActivity.intent(context).get()

    /** The tab at [navIndex] of the bottom bar that the tab manager builds; out of range, the home tab. */
    override fun getHomeIntent(context: Context, navIndex: Int): Intent {
        // A new tab manager is built on each call, so the index follows the current feature
        // toggles; for example, index 1 of a three-tab bar opens its second tab.
        val tabs = HomeTabManager(HomeComponents.getHomeComponent().featureToggleManager).tabComponents
        return HomeActivity.intent(context).tabId(tabs.getOrNull(navIndex)?.id).get()
    }

    override fun getHomeIntent(context: Context, section: String?, navData: String?): Intent =
        HomeActivity.intent(context).tabId(section).tabData(navData).get()

    /** The screen reads no notification mode or message id, so they are not passed on. */
    override fun getHomeIntentForNotification(
        context: Context, section: String?, navData: String?, notificationMode: Int, msgId: Int
    ): Intent = getHomeIntent(context, section, navData)

    /**
     * The flag is a plain boolean extra under the caller's own name, for example
     * anr_opt_deeplink_set_home_gone, which the home screen checks in onCreate.
     */
    override fun getHomeIntentWithBooleanExtra(context: Context, flagName: String, value: Boolean): Intent =
        getHomeIntent(context).putExtra(flagName, value)

    override fun getHomeIntentWithHttpUrl(context: Context, url: String): Intent =
        getHomeIntentWithHttpUrlAndFlags(context, url, HOME_FLAGS)

    /**
     * A new launcher is made on each call to turn the URL into the redirect link.
     */
    override fun getHomeIntentWithHttpUrlAndFlags(context: Context, url: String, flags: Int): Intent =
        getHomeIntentWithRedirectAndFlags(context, ShopeeHomeIntentLauncher().homeRedirect(url), flags)

    override fun getHomeIntentWithRedirectAndFlags(context: Context, redirectUrl: String?, flags: Int): Intent =
        HomeActivity.intent(context).redirectUrl(redirectUrl).flags(flags).get()

    /** The screen has no locale extra; the locale is the app's to set, so only the tab is passed on. */
    override fun getHomeIntentWithResetLocale(
        context: Context, navIndex: Int, languageCode: String?, countryCode: String?
    ): Intent = getHomeIntent(context, navIndex)

    /**
     * Uses the home flags, so a running home screen is reused and opens the link in its
     * onNewIntent.
     */
    override fun redirectInHomeActivity(context: Context, url: String) {
        context.startActivity(getHomeIntentWithHttpUrl(context, url))
    }

    /**
     * Only a context that is itself the home screen counts; a wrapper around it does not.
     */
    override fun isHomeActivity(context: Context): Boolean = context is HomeActivity

    /** The recovery callers hand intent flags as [primaryTab] and the tab id as [subTab]. */
    override fun navigateToHome(context: Context, primaryTab: Int, subTab: String?) {
        HomeActivity.intent(context).flags(primaryTab).tabId(subTab).start()
    }
}
