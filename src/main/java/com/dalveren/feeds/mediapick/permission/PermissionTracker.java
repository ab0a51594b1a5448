package com.dalveren.feeds.mediapick.permission;

import android.app.Activity;

import java.util.ArrayList;

/** Turns permission requests and their answers into one tracking call per permission. */
public class PermissionTracker {

    public interface PermissionCallback {
        void onRequest(Activity activity, String type, String pageViewId);

        void onResponse(Activity activity, String type, String pageViewId, String response);
    }

    public PermissionCallback callback;
    /** The page view the requests belong to; none is known to the module. */
    public String pageViewId;

    public void reportRequest(Activity activity, String[] permissions) {
        if (callback == null) {
            return;
        }
        for (String permission : permissions) {
            callback.onRequest(activity, permission, pageViewId);
        }
    }

    public void reportResponse(Activity activity, PermissionRequest.PermissionResult result, ArrayList<String> permissions) {
        if (callback == null || permissions == null) {
            return;
        }
        for (String permission : permissions) {
            boolean granted = result != null && result.granted.contains(permission);
            callback.onResponse(activity, permission, pageViewId, granted ? "allow" : "deny");
        }
    }
}
