package com.dalveren.dynamictranslation.core.tracking;

import com.dalveren.dynamictranslation.core.util.TrackingInfo;

import org.jetbrains.annotations.NotNull;

public interface TrackingReporter {

    void reportImpression(boolean isTranslate, int errorCode, TrackingInfo info);

    void reportEvent(TrackingInfo info);

    void reportClick(int errorCode, @NotNull String pageSource, @NotNull String query);

    void reportExposure(int errorCode, @NotNull String pictureId, @NotNull String itemId);

    void reportFullEvent(boolean translated, int errorCode, @NotNull String pageSource, boolean needCopy,
                         Long translateDuration, TrackingInfo info);

}
