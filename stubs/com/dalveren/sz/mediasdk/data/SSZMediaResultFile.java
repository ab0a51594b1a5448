package com.dalveren.sz.mediasdk.data;

/** Stand-in for the media SDK's exported file (the SDK is not in the tree): one output of an export. */
public class SSZMediaResultFile {
    public int sourceIndex;
    public boolean isVideo;
    public String compressedUri;
    public String compressedVideoCoverUri;
    public long compressedVideoCoverTimestampMillis;
    public int outputVideoWidth;
    public int outputVideoHeight;
}
