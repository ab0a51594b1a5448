package com.dalveren.shpssdk.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Environment;
import android.os.IBinder;
import android.os.storage.StorageManager;

import com.dalveren.shpssdk.crypto.StringCodec;
import com.dalveren.shpssdk.utils.tasks.FlagStore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashSet;

public class EnvironmentChecker {

    public static final int STATUS_NONE = 0;
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_BOUND = 2;
    public static final int STATUS_FAILED = 3;

    private static void bindSupportService(Context context) {
        FlagStore.getInstance().recordFlag(4251, STATUS_NONE);
        Intent intent = new Intent();
        intent.setAction(StringCodec.decodeXorHex("", ""));
        intent.setPackage(StringCodec.decodeXorHex("", ""));
        ServiceConnection conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                FlagStore.getInstance().recordFlag(4251, STATUS_SUCCESS);
            }
            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    private static boolean hasMarkerFile(Context context) {
        for (String path : getCandidateDirs(context)) {
            try {
                String markerName = context.getPackageName();
                File marker = new File(path,
                        StringCodec.decodeXorHex("", "") + markerName);
                if (marker.exists()) {
                    return true;
                }
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    public static void reportEnvironment(Context context) {
        try {
            boolean factor1 = hasAssetFile(context);
            if (factor1) {
                FlagStore.getInstance().recordFlag(4251, STATUS_FAILED);
                return;
            }

            boolean factor2 = hasMarkerFile(context);
            if (!factor2) {
                bindSupportService(context);
                return;
            }

            FlagStore.getInstance().recordFlag(4251, STATUS_BOUND);
        } catch (Throwable t) {
            FlagStore.getInstance().recordFlag(4251, STATUS_NONE);
        }
    }

    private static HashSet<String> getCandidateDirs(Context context) {
        HashSet<String> set = new HashSet<>(3);
        set.add(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
        set.add(StringCodec.decodeXorHex("", ""));
        set.add(StringCodec.decodeXorHex("", ""));
        set.add(StringCodec.decodeXorHex("", ""));
        String[] volumes = getStorageVolumes(context);
        if (volumes != null) {
            Collections.addAll(set, volumes);
        }
        return set;
    }

    private static boolean hasAssetFile(Context context) {
        int count = 3;
        String a = StringCodec.decodeXorHex("", "");
        String b = StringCodec.decodeXorHex("", "");
        String c = StringCodec.decodeXorHex("", "");
        String[] names = {a, b, c};
        boolean result = false;
        int i = 0;
        while (true) {
            if (i >= count) {
                return result;
            }
            String name = names[i];
            try {
                InputStream is = context.getAssets().open(name);
                boolean opened = is != null;
                if (is != null) {
                    is.close();
                }
                result = opened;
                return result;
            } catch (IOException ignored) {
                i++;
            }
        }
    }

    // Reads the storage volume paths through reflection on the storage manager.
    private static String[] getStorageVolumes(Context context) {
        String method = StringCodec.decodeXorHex("", "");
        String svc = StringCodec.decodeXorHex("", "");
        StorageManager mgr = (StorageManager) context.getSystemService(svc);
        String[] result = null;
        try {
            Class<?> cls = mgr.getClass();
            Method m = cls.getMethod(method);
            result = (String[]) m.invoke(mgr);
        } catch (Exception ignored) {
        }
        return result;
    }
}
