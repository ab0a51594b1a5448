package com.dalveren.sdk.modules.chat;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public interface ChatTrackingProvider {
    TrackingImpressionData buildImpressionData(@NotNull ChatMessage2 item, ChatTrackingContext chatTrackingContext, @NotNull Context context);

    @Deprecated
    TrackingImpressionData buildTrackingData(@NotNull ChatMessage2 item);

}
