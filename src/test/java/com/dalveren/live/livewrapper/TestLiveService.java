package com.dalveren.live.livewrapper;

import com.dalveren.live.livewrapper.servicerouter.LiveServiceRouter;
import com.dalveren.sz.serviceinterface.callback.FloatingWindowListener;
import com.dalveren.sz.serviceinterface.callback.ResultCallback;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** The live plugin's service, as a test registers it: it answers the values it is given and notes the window calls. */
public class TestLiveService implements LiveServiceRouter {
    public final List<String> calls = new ArrayList<>();
    public String from = "live";
    public long hostId = -1;
    public boolean newUser;
    public String userPath = "";
    public String userPathPre = "";
    /** The listener of the last window shown. */
    public FloatingWindowListener listener;

    @Override
    public void showFloatingWindow(int taskId, String params, FloatingWindowListener listener, ResultCallback callback) {
        calls.add("show " + taskId + " " + params);
        this.listener = listener;
        callback.onResult("shown");
    }

    @Override
    public void closeFloatingWindow(int taskId, String params, ResultCallback callback) {
        calls.add("close " + taskId + " " + params);
        callback.onResult("closed");
    }

    @Override
    public void onPageWillAppear(int taskId, String host) {
        calls.add("appear " + taskId + " " + host);
    }

    @Override
    public void onPageDisappear(int taskId, String host) {
    }

    @Override
    public void updateTrackParams(int taskId, String host, JsonObject trackParams) {
    }

    @Override
    public String getFromSource() {
        return from;
    }

    @Override
    public long getHostId() {
        return hostId;
    }

    @Override
    public boolean isNewUser() {
        return newUser;
    }

    @Override
    public String getLanguage() {
        return "en";
    }

    @Override
    public String getUserPathSource() {
        return userPath;
    }

    @Override
    public String getUserPathPreSource() {
        return userPathPre;
    }

    @Override
    public void attachActivity(android.app.Activity activity) {
        calls.add("attach " + activity.getClass().getSimpleName());
    }
}
