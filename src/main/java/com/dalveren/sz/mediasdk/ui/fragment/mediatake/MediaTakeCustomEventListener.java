/*
 * Keeps only the capture page, in a public final field, for runnables such as StartRecordRunnable
 * to reach.
 */
package com.dalveren.sz.mediasdk.ui.fragment.mediatake;

import com.dalveren.sz.mediasdk.camera.mmc.SSZMMCCustomEventListener;
import com.dalveren.sz.mediasdk.ui.fragment.SSZMediaTakeFragment;

/** The capture page as the MMC effect's custom events reach it. */
public class MediaTakeCustomEventListener implements SSZMMCCustomEventListener {
    public final SSZMediaTakeFragment fragment;

    public MediaTakeCustomEventListener(SSZMediaTakeFragment fragment) {
        this.fragment = fragment;
    }
}
