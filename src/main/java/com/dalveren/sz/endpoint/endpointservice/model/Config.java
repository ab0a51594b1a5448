package com.dalveren.sz.endpoint.endpointservice.model;

import androidx.annotation.Keep;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.dalveren.perf.ShPerfC;

import java.io.Serializable;

/**
 * Groups compress, upload and the deprecated endpoint settings; any of them may be null and prints
 * as "null".
 */
@Keep
public class Config implements Serializable {
    public static IAFz3z perfEntry;
    public Compress compress;
    @Deprecated
    public Endpoint endpoint;
    public Upload upload;

    @Override
    public String toString() {
        // Both on and perf are called with the same id 144170, so the hook is consulted twice per
        // call.
        if (ShPerfC.checkNotNull(perfEntry)
                && ShPerfC.on(new Object[0], this, perfEntry, false, 144170, new Class[0], String.class)) {
            return (String) ShPerfC.perf(new Object[0], this, perfEntry, false, 144170, new Class[0], String.class);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Config{compress=");
        sb.append(this.compress);
        sb.append(", upload=");
        sb.append(this.upload);
        sb.append(", endpoint=");
        sb.append(this.endpoint);
        sb.append('}');
        return sb.toString();
    }
}
