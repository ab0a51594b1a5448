package com.dalveren.sz.mediasdk.data;

/** Stand-in for the media SDK's compress parameters (the SDK is not in the tree): a compressed image's settings. */
public class SSZMediaCompressParam {
    public static class CompressItem {
        private final int compressQuality;

        public CompressItem(int compressQuality) {
            this.compressQuality = compressQuality;
        }

        public int getCompressQuality() {
            return compressQuality;
        }
    }
}
