/*
 * Callback that an export reports its progress to, as a fraction.
 */
package com.dalveren.sz.mediasdk.editpage.compress;

/** Told how far an export has come, from 0 to 1. */
public interface CompressProgressListener {
    void onProgress(float progress);
}
