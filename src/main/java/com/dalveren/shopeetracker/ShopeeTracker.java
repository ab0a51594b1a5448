/*
 * Wraps the UBT tracker under a second name. Each method forwards to the QuadetixTracker instance
 * and adds no logic or state of its own.
 */
package com.dalveren.shopeetracker;

import android.content.Context;

import com.quadetix.migootracker.QuadetixTracker;
import com.quadetix.migootracker.bimodel.TrackingMeta;
import com.quadetix.migootracker.interfaces.QuadetixTrackerConfigInterface;
import com.quadetix.migootracker.mmp.DDLInterface;
import com.quadetix.migootracker.utils.LoggerHandler;
import com.quadetix.validate.TrackingReadDataCallBacks;
import com.quadetix.validate.TrackingValidateCallBack;

/**
 * The tracker under the name its older callers use: every call goes to the UBT tracker
 * ({@link QuadetixTracker}) that the app's start initialises. Like it, {@link #getInstance()} throws
 * until the tracker is initialised; callers check {@link #isInitialized()} first.
 */
public final class ShopeeTracker {

    private final QuadetixTracker tracker;

    private ShopeeTracker(QuadetixTracker tracker) {
        this.tracker = tracker;
    }

    public static boolean isInitialized() {
        // Asks the UBT tracker directly, so this is true as soon as that tracker is initialised,
        // whichever wrapper asks.
        return QuadetixTracker.isInitialized();
    }

    public static ShopeeTracker getInstance() {
        // Builds a fresh wrapper around the current tracker on every call. Because a wrapper holds
        // nothing else, two of them act the same, but comparing them with == is false.
        return new ShopeeTracker(QuadetixTracker.getInstance());
    }

    public static void setTrackingValidateDataCallBack(TrackingValidateCallBack callBack) {
        // Static and forwarded as is, so it needs no wrapper instance and no initialised tracker
        // on this side.
        QuadetixTracker.setTrackingValidateDataCallBack(callBack);
    }

    public Context getContext() {
        return tracker.getContext();
    }

    public String getTrackingUrl() {
        return tracker.getTrackingUrl();
    }

    public TrackingMeta getTrackingMeta() {
        return tracker.getTrackingMeta();
    }

    public LoggerHandler getHandler() {
        return tracker.getHandler();
    }

    public DDLInterface getDdlInterface() {
        return tracker.getDDLInterface();
    }

    public QuadetixTrackerConfigInterface getConfigInstance() {
        return tracker.getConfigInstance();
    }

    public void addReadDataBridge(TrackingReadDataCallBacks callBacks) {
        tracker.addReadDataBridge(callBacks);
    }
}
