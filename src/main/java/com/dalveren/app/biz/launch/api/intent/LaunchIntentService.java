package com.dalveren.app.biz.launch.api.intent;

import androidx.annotation.Nullable;

import com.dalveren.sz.serviceinterface.LaunchNoIntentReason;

/**
 * The launch's intent as the app received it: why no launch intent came, if none did.
 */
public interface LaunchIntentService {

    /** Why the launch came without an intent; null when an intent came. */
    @Nullable
    LaunchNoIntentReason getNoIntentReason();
}
