package com.dalveren.sz.endpoint.endpointservice.model;

import androidx.annotation.Keep;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.appsflyer.internal.model.AFz2aModel;
import com.dalveren.perf.ShPerfA;

import java.io.Serializable;

/**
 * Image compression settings; every field stays zero until deserialization fills it.
 */
@Keep
public class Compress implements Serializable {
    public static IAFz3z perfEntry;
    public int quality;
    public float scale;
    public int type;

    @Override
    public String toString() {
        // ShPerfA is called even with a null hook; the default text is built only when the result
        // is not on.
        AFz2aModel perfResult = ShPerfA.perf(new Object[0], this, perfEntry, false, 144162, new Class[0], String.class);
        if (perfResult.on) {
            return (String) perfResult.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Compress{type=");
        sb.append(this.type);
        sb.append(", quality=");
        sb.append(this.quality);
        sb.append(", scale=");
        sb.append(this.scale);
        sb.append('}');
        return sb.toString();
    }
}
