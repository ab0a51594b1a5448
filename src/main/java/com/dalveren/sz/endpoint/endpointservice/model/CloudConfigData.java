package com.dalveren.sz.endpoint.endpointservice.model;

import androidx.annotation.Keep;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.dalveren.perf.ShPerfB;

import java.io.Serializable;

@Keep
public class CloudConfigData implements Serializable {
    public static IAFz3z perfEntry;
    public String configsData;

    @Override
    public String toString() {
        // When the hook is set and reports handled, its string replaces the default text entirely.
        IAFz3z perfEntry = CloudConfigData.perfEntry;
        if (perfEntry != null) {
            Object[] result = ShPerfB.perf(new Object[0], this, perfEntry, false, 144154, new Class[0], String.class);
            if ((Boolean) result[0]) {
                return (String) result[1];
            }
        }
        return "CloudConfigData{, configs=" + this.configsData + '}';
    }
}
