package com.dalveren.sz.endpoint.endpointservice.model;

import androidx.annotation.Keep;

import com.appsflyer.internal.interfaces.IAFz3z;

import java.io.Serializable;

/**
 * Scheduling numbers for the endpoint cron; all default to zero when absent from the payload.
 */
@Keep
public class EndPointData implements Serializable {
    public static IAFz3z perfEntry;
    public int fail_retry_period;
    public int interval;
    public int max_retry_count;
    public int network_switch_delay;
    public int pull_time;
    public int ttl;
}
