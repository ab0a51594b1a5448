package com.dalveren.app.container.rn.react.monitor;

import com.dalveren.app.container.rn.data.ItemLoadMonitorData;
import com.dalveren.app.infra.GsonProvider;
import com.dalveren.luban.LuBanSDK;
import com.dalveren.luban.api.custom.ICustomEvent;

import java.lang.reflect.Type;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Computes the timings for one finished item, queues it, and sends the whole queue as one event
 * once it reaches waitingNumber entries.
 */
public final class ReportMonitorDataTask implements Function0 {
    public final ItemLoadMonitorData itemData;
    public final ReactImageLoaderMonitor monitor;

    public ReportMonitorDataTask(ItemLoadMonitorData itemLoadMonitorData, ReactImageLoaderMonitor reactImageLoaderMonitor) {
        this.itemData = itemLoadMonitorData;
        this.monitor = reactImageLoaderMonitor;
    }

    @Override
    public final Object invoke() {
        ItemLoadMonitorData itemData = this.itemData;
        long animateEndTimeStamp = itemData.getAnimateEndTimeStamp();
        long startTimeStamp = itemData.getStartTimeStamp();
        long screenOutLoadTime = 0;
        // Guards against an end time earlier than the start, which would give a negative duration;
        // zero is recorded instead.
        if (animateEndTimeStamp < startTimeStamp) {
            animateEndTimeStamp = 0;
        } else {
            animateEndTimeStamp = itemData.getAnimateEndTimeStamp() - itemData.getStartTimeStamp();
        }
        itemData.setLoadingTime(animateEndTimeStamp);
        // Screen-out load time is set only when the item left the screen before its animation
        // ended, e.g. scroll-out 1200 and end 1500 gives 300; otherwise it is 0.
        if (!(itemData.getScrollOutScreenTimeStamp() == 0 || itemData.getScrollOutScreenTimeStamp() > itemData.getAnimateEndTimeStamp())) {
            screenOutLoadTime = itemData.getAnimateEndTimeStamp() - itemData.getScrollOutScreenTimeStamp();
        }
        itemData.setScreenOutLoadTime(screenOutLoadTime);
        this.monitor.log("oneLoad: source=" + itemData.getLoadSource() + " time=" + itemData.getLoadingTime() + " screenOutLoadTime: " + itemData.getScreenOutLoadTime() + " url=" + itemData.getImageUrl() + " index: " + itemData.getIndex());
        ArrayList<ItemLoadMonitorData> arrayList = this.monitor.reportQueue;
        arrayList.add(itemData);
        // Batches reports: with waitingNumber 5, items are held until the fifth arrives. A
        // waitingNumber of 0 or less sends on every item.
        if (arrayList.size() >= this.monitor.waitingNumber) {
            Type type = new ItemLoadMonitorListType().getType();
            String json = GsonProvider.getGson().toJson(arrayList, type);
            // Each step of the event chain may return null, and any null silently skips the
            // report.
            ICustomEvent newEvent = LuBanSDK.customEvent().newEvent(9070);
            if (newEvent != null) {
                ICustomEvent putDimension = newEvent.putDimension(json);
                if (putDimension != null) {
                    ICustomEvent putDimension2 = putDimension.putDimension(this.monitor.pageName);
                    if (putDimension2 != null) {
                        putDimension2.report();
                    }
                }
            }
            this.monitor.log("reportMonitorData: " + json);
            // Cleared even when no event was sent, so the batch is dropped rather than retried.
            arrayList.clear();
        }
        return Unit.INSTANCE;
    }
}
