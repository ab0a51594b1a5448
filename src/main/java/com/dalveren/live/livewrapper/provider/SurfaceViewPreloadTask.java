package com.dalveren.live.livewrapper.provider;

import android.view.SurfaceView;

import com.dalveren.live.livewrapper.LiveServiceLocator;

/**
 * Builds a SurfaceView once so its class and native setup happen early. The view itself is
 * discarded.
 */
public final class SurfaceViewPreloadTask implements Runnable {

    public SurfaceViewPreloadTask() {
    }

    @Override
    public final void run() {
        try {
            new SurfaceView(LiveServiceLocator.getContext());
        } catch (Throwable th) {
            th.toString();
        }
    }
}
