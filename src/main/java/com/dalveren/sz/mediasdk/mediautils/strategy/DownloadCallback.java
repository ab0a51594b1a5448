package com.dalveren.sz.mediasdk.mediautils.strategy;

/** The callback of one download of the media SDK, of an item of type T. */
public interface DownloadCallback<T> {
}
