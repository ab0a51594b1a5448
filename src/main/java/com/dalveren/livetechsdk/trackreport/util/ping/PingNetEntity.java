package com.dalveren.livetechsdk.trackreport.util.ping;

import androidx.annotation.Keep;

import com.appsflyer.internal.interfaces.IAFz3z;

import java.io.Serializable;

@Keep
public class PingNetEntity implements Serializable {
    public static IAFz3z perfEntry;

    public long timestamp;

    /**
     * StringBuffer, not StringBuilder, so appends are synchronized.
     */
    public StringBuffer resultBuffer;

    public int count;

    public String host;

    public String pingTime;

    public double loss;

    public double delay;

    public boolean result;

}
