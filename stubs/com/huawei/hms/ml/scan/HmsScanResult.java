// Stands for the HMS Scan Kit (com.huawei.hms), a device SDK that no served package holds; just
// the members the app calls.
package com.huawei.hms.ml.scan;

public class HmsScanResult {
    private final HmsScan[] hmsScans;

    public HmsScanResult(HmsScan[] hmsScans) {
        this.hmsScans = hmsScans;
    }

    public HmsScan[] getHmsScans() {
        return hmsScans;
    }
}
