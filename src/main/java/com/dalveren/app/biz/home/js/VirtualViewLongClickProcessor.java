package com.dalveren.app.biz.home.js;

import com.dalveren.app.biz.home.js.event.JsEventData;
import com.dalveren.leego.vaf.virtualview.event.EventData;
import com.dalveren.leego.vaf.virtualview.event.IEventProcessor;

import java.util.ArrayList;

/**
 * Forwards a virtual view long click to the JS presenters on the JS thread.
 */
public final class VirtualViewLongClickProcessor implements IEventProcessor {
    public final HomeJsBridge $engine;

    public VirtualViewLongClickProcessor(HomeJsBridge homeJsBridge) {
        this.$engine = homeJsBridge;
    }

    @Override
    public final boolean process(EventData virtialEventData) {
        // The event is copied before it crosses threads.
        EventData eventData = new EventData(virtialEventData.mContext, virtialEventData.mVB, virtialEventData.mView, virtialEventData.mMotionEvent);
        ArrayList list = new ArrayList<>();
        list.add(eventData);
        HomeJsBridge homeJsBridge = this.$engine;
        String componentId = homeJsBridge.getComponentId(eventData);
        if (componentId == null) {
            // An empty id broadcasts the event to all presenters.
            componentId = "";
        }
        homeJsBridge.runOnJsThread(new DispatchEventTask(new JsEventData("VirtualViewLongClick", componentId, list), homeJsBridge));
        return true;
    }
}
