package com.dalveren.sz.sellersupport.chat.util;

import com.google.gson.JsonObject;
import com.dalveren.sdk.SdkManager;
import com.dalveren.sdk.modules.app.tracker.TrackingEvent;
import com.dalveren.sz.sellersupport.chat.data.entity.TrackingEventEntity;

import java.util.concurrent.Callable;

public final class TrackingEventTask implements Callable {
    public final TrackingEventEntity entity;
    public final JsonObject params;
    public final int usageId;

    public TrackingEventTask(int usageId, JsonObject params, TrackingEventEntity entity) {
        this.entity = entity;
        this.params = params;
        this.usageId = usageId;
    }

    @Override
    public final Object call() {
        // Assumes the SDK modules and tracker are non-null.
        TrackingEvent.TrackingInfo trackingInfoBuild = new TrackingEvent.TrackingInfo.Builder().operation(entity.getOperation()).data(params).pageSection(entity.getPage_section()).pageType(entity.getPage_type()).targetType(entity.getTarget_type()).usageId(usageId).build();
        // Events are tagged as v3 from android with the send time.
        TrackingEvent event = new TrackingEvent.Builder().info(trackingInfoBuild).type("v3").source("android").timestamp(System.currentTimeMillis()).build();
        SdkManager.modules().tracker.logTrackingEvent(event);
        return null;
    }
}
