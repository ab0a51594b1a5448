// Stands for the HMS Scan Kit (com.huawei.hms), a device SDK that no served package holds; just
// the members the app calls.
package com.huawei.hms.ml.scan;

public class HmsScanFrameOptions {
    public static class Creator {
        public Creator setMultiMode(boolean multiMode) {
            return this;
        }

        public Creator setParseResult(boolean parseResult) {
            return this;
        }

        public Creator setPhotoMode(boolean photoMode) {
            return this;
        }

        public HmsScanFrameOptions create() {
            return new HmsScanFrameOptions();
        }
    }
}
