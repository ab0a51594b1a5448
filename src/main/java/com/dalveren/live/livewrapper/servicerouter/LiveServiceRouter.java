package com.dalveren.live.livewrapper.servicerouter;

import com.dalveren.sz.serviceinterface.callback.FloatingWindowListener;
import com.dalveren.sz.serviceinterface.callback.ResultCallback;
import com.google.gson.JsonObject;

/**
 * The live service as the host reaches it through the service router: the live plugin registers
 * its implementation there once it is loaded. A page is named by its task id and its host ("rn").
 * It is the service the live wrapper's requests read ({@link ILiveService}) too.
 */
public interface LiveServiceRouter extends ILiveService {
    void showFloatingWindow(int taskId, String params, FloatingWindowListener listener, ResultCallback callback);

    void closeFloatingWindow(int taskId, String params, ResultCallback callback);

    void onPageWillAppear(int taskId, String host);

    void onPageDisappear(int taskId, String host);

    void updateTrackParams(int taskId, String host, JsonObject trackParams);
}
