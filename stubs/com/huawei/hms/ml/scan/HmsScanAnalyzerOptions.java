// Stands for the HMS Scan Kit (com.huawei.hms), a device SDK that no served package holds; just
// the members the app calls.
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {
    public static class Creator {
        public Creator setHmsScanTypes(int type, int... moreTypes) {
            // Ignored here; Scan Kit scans just these types.
            return this;
        }

        public Creator setPhotoMode(boolean photoMode) {
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions();
        }
    }
}
