package com.dalveren.app.biz.home.api.navigation;

import android.content.Context;
import android.content.Intent;

import org.jetbrains.annotations.NotNull;

/**
 * Interface for providing home activity navigation and intent creation.
 */
public interface HomeNavigator {

    /**
     * Creates an intent to navigate to the home activity.
     *
     * @param context the context to create the intent
     * @return an intent that navigates to home
     */
    @NotNull
    Intent getHomeIntent(@NotNull Context context);

    /**
     * Creates an intent to navigate to home and select a specific tab.
     *
     * @param context the context to create the intent
     * @param navIndex the index of the tab to select
     * @return an intent that navigates to home with the specified tab selected
     */
    @NotNull
    Intent getHomeIntent(@NotNull Context context, int navIndex);

    /**
     * Creates an intent to navigate to home with specific navigation parameters.
     *
     * @param context the context to create the intent
     * @param section the section identifier to navigate to
     * @param navData additional navigation data
     * @return an intent with the specified navigation parameters
     */
    @NotNull
    Intent getHomeIntent(@NotNull Context context, String section, String navData);

    /**
     * Creates an intent to navigate to home from a notification.
     *
     * @param context the context to create the intent
     * @param section the section identifier to navigate to
     * @param navData additional navigation data
     * @param notificationMode the notification mode
     * @param msgId the message ID of the notification
     * @return an intent with notification-specific navigation parameters
     */
    @NotNull
    Intent getHomeIntentForNotification(@NotNull Context context, String section, String navData,
                                                      int notificationMode, int msgId);

    /**
     * Creates an intent to navigate to home with a boolean extra.
     *
     * @param context the context to create the intent
     * @param flagName the name of the boolean extra
     * @param value the value of the boolean extra
     * @return an intent with the specified boolean extra set
     */
    @NotNull
    Intent getHomeIntentWithBooleanExtra(@NotNull Context context, @NotNull String flagName,
                                                       boolean value);

    /**
     * Creates an intent to open a URL within the home activity context.
     *
     * @param context      the context to create the intent
     * @param url the URL to redirect to
     * @return an intent to redirect to the specified URL within home activity
     */
    @NotNull
    Intent getHomeIntentWithHttpUrl(@NotNull Context context, @NotNull String url);

    /**
     * Creates an intent to open a URL within the home activity with the given intent flags.
     *
     * @param context      the context to create the intent
     * @param url the URL to redirect to
     * @param flags      the intent flags
     * @return an intent to redirect to the specified URL within home activity
     */
    @NotNull
    Intent getHomeIntentWithHttpUrlAndFlags(@NotNull Context context, @NotNull String url, int flags);

    /**
     * Creates an intent to redirect within the home activity with the given intent flags.
     *
     * @param context the context to create the intent
     * @param redirectUrl the URL to redirect to
     * @param flags the intent flags
     * @return an intent that redirects to the specified URL
     */
    @NotNull
    Intent getHomeIntentWithRedirectAndFlags(@NotNull Context context, String redirectUrl, int flags);

    /**
     * Creates an intent to navigate to home with locale settings.
     *
     * @param context        the context to create the intent
     * @param navIndex       the index of the tab to navigate to
     * @param languageCode   the language code
     * @param countryCode     the country code
     * @return an intent that navigates to home with the specified locale settings
     */
    @NotNull
    Intent getHomeIntentWithResetLocale(@NotNull Context context, int navIndex, String languageCode,
                                                      String countryCode);

    /**
     * Redirects to a URL within the home activity.
     *
     * @param context the context
     * @param url the URL to navigate to
     */
    void redirectInHomeActivity(@NotNull Context context, @NotNull String url);

    /**
     * Checks if the given context is the home activity.
     *
     * @param context the context to check
     * @return true if the context is the home activity, false otherwise
     */
    boolean isHomeActivity(@NotNull Context context);

    /**
     * Navigates to the home activity with specified tab and optional sub-tab.
     *
     * @param context the context to navigate from
     * @param primaryTab the index of the primary tab to select
     * @param subTab the optional sub-tab identifier (can be null)
     */
    void navigateToHome(@NotNull Context context, int primaryTab, String subTab);
}
