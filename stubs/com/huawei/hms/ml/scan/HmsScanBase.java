// Stands for the HMS Scan Kit (com.huawei.hms), a device SDK that no served package holds; just
// the members the app calls.
package com.huawei.hms.ml.scan;

public class HmsScanBase {
    public static final int QRCODE_SCAN_TYPE = 1;

    public String originalValue;
    public int scanType;
}
