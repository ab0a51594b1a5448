/*
 * Holds per-page state for a virtual-view tree: the Android context, one event manager created
 * with the context, and an optional impression manager. Views emit clicks and exposures through
 * the event manager and report impressions through the impression manager.
 */
package com.dalveren.leego.vaf.framework;

import android.content.Context;

import com.dalveren.leego.vaf.virtualview.event.EventManager;

/**
 * Context of one virtual-view page: the Android context and the page's event manager.
 */
public class VafContext {
    private final Context mContext;
    private final EventManager mEventManager = new EventManager();

    public VafContext(Context context) {
        this.mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public EventManager getEventManager() {
        return mEventManager;
    }

    // The page's impression manager, which its virtual views' exposures report to (none by default).
    private com.dalveren.impression.ImpressionManager mImpressionManager;

    /**
     * Null until setImpressionManager is called; ViewBase.exposure then returns false without
     * reporting.
     */
    public com.dalveren.impression.ImpressionManager getImpressionManager() {
        return mImpressionManager;
    }

    public void setImpressionManager(com.dalveren.impression.ImpressionManager impressionManager) {
        this.mImpressionManager = impressionManager;
    }
}
