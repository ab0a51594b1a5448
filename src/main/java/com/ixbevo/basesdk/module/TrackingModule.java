/*
 * One method; BaseSdk's instance passes each event to SPLogger.
 */
package com.ixbevo.basesdk.module;

import com.ixbevo.basesdk.model.TrackingEvent;

/** Where the wallet plugins' tracking events go. */
public interface TrackingModule {
    void track(TrackingEvent event);
}
