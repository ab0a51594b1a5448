package com.dalveren.feeds.mediapick.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * A runtime permission request of the rating feature: granted when the app holds every permission;
 * otherwise the missing ones are asked from the system (its answer goes to the activity) and the
 * request counts as denied, after the rationale callback has heard which were missing.
 */
public final class PermissionRequest {
    /** Saving to the media store needs storage access only before Android 10. */
    public static final String[] STORAGE_PERMISSIONS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
            ? new String[0] : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    static final int REQUEST_CODE = 4103;

    public interface GrantedCallback {
        void onGranted();
    }

    public interface DeniedCallback {
        void onDenied();
    }

    public interface RationaleCallback {
        void onRationale(PermissionResult result, ArrayList<String> permissions);
    }

    /** The permissions of a request that the app holds and those it does not. */
    public static final class PermissionResult {
        public final ArrayList<String> granted = new ArrayList<>();
        public final ArrayList<String> denied = new ArrayList<>();
    }

    public static final class PermissionRequestBuilder {
        private final Activity activity;
        public String[] permissions = new String[0];
        public boolean showRationale;
        /** Granted only with every permission held; else with any. */
        public boolean requireAll = true;
        public GrantedCallback grantedCallback;
        public DeniedCallback deniedCallback;
        public RationaleCallback rationaleCallback;

        public PermissionRequestBuilder(Activity activity, String pageViewId) {
            this.activity = activity;
        }

        public void request() {
            PermissionResult result = new PermissionResult();
            for (String permission : permissions) {
                boolean held = ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
                (held ? result.granted : result.denied).add(permission);
            }
            if (result.denied.isEmpty() || (!requireAll && !result.granted.isEmpty())) {
                if (grantedCallback != null) {
                    grantedCallback.onGranted();
                }
                return;
            }
            ActivityCompat.requestPermissions(activity, result.denied.toArray(new String[0]), REQUEST_CODE);
            if (showRationale && rationaleCallback != null) {
                rationaleCallback.onRationale(result, result.denied);
            }
            if (deniedCallback != null) {
                deniedCallback.onDenied();
            }
        }
    }

    private PermissionRequest() {
    }
}
