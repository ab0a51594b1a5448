package com.dalveren.sz.mediasdk.util.track;

/** Stand-in for the media SDK's page tracker base (the SDK and its tracking service are not in the tree). */
public class TrackReporter {
}
