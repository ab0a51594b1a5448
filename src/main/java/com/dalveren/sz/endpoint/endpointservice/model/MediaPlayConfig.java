package com.dalveren.sz.endpoint.endpointservice.model;

import androidx.annotation.Keep;

import com.appsflyer.internal.interfaces.IAFz3z;

import java.io.Serializable;

/**
 * Playback address settings; both values default to zero until set.
 */
@Keep
public class MediaPlayConfig implements Serializable {
    public static IAFz3z perfEntry;
    private int addTimeout;
    private int addrRetryTimes;

    public int getAddTimeout() {
        return this.addTimeout;
    }

    public int getAddrRetryTimes() {
        return this.addrRetryTimes;
    }

    public void setAddTimeout(int addTimeout) {
        this.addTimeout = addTimeout;
    }

    public void setAddrRetryTimes(int addrRetryTimes) {
        this.addrRetryTimes = addrRetryTimes;
    }
}
