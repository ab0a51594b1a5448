package com.dalveren.sz.endpoint.endpointservice.model;

import androidx.annotation.Keep;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.dalveren.perf.ShPerfB;

import java.io.Serializable;

/**
 * Upload tuning values, all defaulting to zero when absent from the payload.
 */
@Keep
public class Upload implements Serializable {
    public static IAFz3z perfEntry;
    public int backoff_time;
    public int concurrency;
    public int default_img_count;
    public int retry_count;
    public int slice;

    @Override
    public String toString() {
        IAFz3z perfEntry = Upload.perfEntry;
        if (perfEntry != null) {
            // result[0] says whether the hook handled the call, and result[1] holds its string.
            Object[] result = ShPerfB.perf(new Object[0], this, perfEntry, false, 144253, new Class[0], String.class);
            if ((Boolean) result[0]) {
                return (String) result[1];
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Upload{slice=");
        sb.append(this.slice);
        sb.append(", retry_count=");
        sb.append(this.retry_count);
        sb.append(", concurrency=");
        sb.append(this.concurrency);
        sb.append(", backoff_time=");
        sb.append(this.backoff_time);
        sb.append(", default_img_count=");
        // Appends the last value and the closing brace, then returns the built string.
        return sb.append(this.default_img_count).append('}').toString();
    }
}
