package com.dalveren.app.biz.noti.api.service;

import org.jetbrains.annotations.NotNull;

/**
 * The notification sound feature as the rest of the app sees it.
 */
public interface NotificationSoundService {

    /** The remote feature toggle's value for custom notification sounds, as text. */
    @NotNull
    String getFeatureToggleValue();
}
