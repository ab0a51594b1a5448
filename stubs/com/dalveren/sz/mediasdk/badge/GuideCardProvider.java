package com.dalveren.sz.mediasdk.badge;

/**
 * Stand-in for the media SDK's guide card source (the SDK is not in the tree): a job's caller may
 * give one that fetches the library page's card and hands it to the handler.
 */
public interface GuideCardProvider {
    void fetchLibraryPageCard(GuideCardResultHandler handler);
}
