/*
 * Static methods only. Each one looks LiveServiceRouter up in ServiceRouter on every call rather
 * than keeping it, so a service registered later is used from then on. show and close adapt the
 * ILiveServiceListener types to the router's own listener and callbacks, while the page calls are
 * simply dropped when no service is present.
 */
package com.dalveren.sz.serviceinterface;

import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.live.livewrapper.servicerouter.LiveServiceRouter;
import com.dalveren.sz.serviceinterface.callback.FloatingWindowListener;

/**
 * The live floating window as the DRE pages reach it: each call goes to the live service in the
 * service router ({@link LiveServiceRouter}, which the live plugin registers once loaded). With no
 * live service registered, show and close answer "show: liveService null" / "close: liveService null",
 * as the React Native module does.
 */
public final class LiveFloatingWindowService {

    private LiveFloatingWindowService() {
    }

    public static void showLiveFloatingWindow(int streamId, String params,
            final ILiveServiceListener.FloatingWindowListener listener, final ILiveServiceListener.ResultCallback callback) {
        LiveServiceRouter liveService = ServiceRouter.get(LiveServiceRouter.class);
        if (liveService == null) {
            // callback must not be null because it is invoked directly, on the caller's thread;
            // listener is never called here.
            callback.onResult("show: liveService null");
            return;
        }
        // Adapter: onCloseFloatingWindow maps to onClose, and each task id is passed on as the
        // code.
        liveService.showFloatingWindow(streamId, params, new FloatingWindowListener() {
            @Override
            public void onEnterLiveRoom(int taskId, String message) {
                listener.onEnterLiveRoom(taskId, message);
            }

            @Override
            public void onCloseFloatingWindow(int taskId, String message) {
                listener.onClose(taskId, message);
            }
        }, callback::onResult);
    }

    public static void closeLiveFloatingWindow(int roomId, String params, ILiveServiceListener.ResultCallback callback) {
        LiveServiceRouter liveService = ServiceRouter.get(LiveServiceRouter.class);
        if (liveService == null) {
            // Same rule as show: callback runs at once with the "close: liveService null" text.
            callback.onResult("close: liveService null");
            return;
        }
        liveService.closeFloatingWindow(roomId, params, callback::onResult);
    }

    public static void pageOnWillAppear(int streamId, String host) {
        LiveServiceRouter liveService = ServiceRouter.get(LiveServiceRouter.class);
        // With no live service nothing happens, and the caller is not told.
        if (liveService != null) {
            liveService.onPageWillAppear(streamId, host);
        }
    }

    public static void pageOnDisappear(int streamId, String host) {
        LiveServiceRouter liveService = ServiceRouter.get(LiveServiceRouter.class);
        if (liveService != null) {
            liveService.onPageDisappear(streamId, host);
        }
    }
}
