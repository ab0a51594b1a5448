package com.dalveren.shpssdk.utils.timesync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.dalveren.monitor.trace.TraceMonitor;
import com.dalveren.shpssdk.crypto.StringCodec;
import com.dalveren.shpssdk.utils.RiskTokenManager;
import com.dalveren.shpssdk.utils.config.CacheConfig;
import com.dalveren.shpssdk.utils.config.SdkConfig;

public final class TimeSyncService {

    private BroadcastReceiver receiver = null;

    public static long getSyncedTimeMillis() {
        return TimeSyncManager.getSyncedTimeMillis();
    }

    private static volatile TimeSyncService instance;

    public static TimeSyncService getInstance() {
        if (instance == null) {
            synchronized (TimeSyncService.class) {
                if (instance == null) {
                    instance = new TimeSyncService();
                }
            }
        }
        return instance;
    }

    public static String getSyncedTimeString() {
        return TimeSyncManager.getSyncedTimeString();
    }

    /**
     * Rebuilds the configuration from SdkConfig and starts a sync. The configuration and sync
     * happen even when no context is available, in which case no receiver is registered.
     */
    private void registerReceiver() {
        try {
            SdkConfig config = SdkConfig.getInstance();
            TimeSyncManager.setEnabled(config.isEnabled());
            CacheConfig.Builder builder = new CacheConfig.Builder();
            builder.setBlockedItems(config.getBlockedList());
            builder.setTimeoutMs(config.getSocketTimeout());
            builder.setMaxRetries(config.getMinRetryCount());
            builder.setIntervalMs(config.getRequestTimeout());
            TimeSyncManager.getInstance().setConfig(builder.build());
            Context context = RiskTokenManager.getInstance().getContext();
            if (context == null)
                return;
            // Unregisters the previous receiver before registering a new one, so repeated calls
            // never leave two receivers listening.
            if (receiver != null) {
                context.unregisterReceiver(receiver);
                receiver = null;
            }
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    TraceMonitor.enter("onReceive", "com/dalveren/shpssdk/utils/uuuwuvvww/vwuwwvwvu$1", "broadcast");

                    // Only the two filtered actions trigger a refresh. Intents with a null or
                    // empty action are ignored.
                    if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
                        String action = intent.getAction();
                        if (action.equals(StringCodec.decodeXorHex("171B1204181F125B1C1801131803581716011F1A1858233F3B302F393B3329343E373B323331",
                                "vuvvwvvuu"))
                                || action.equals(StringCodec.decodeXorHex("161B11071A1C125B1C1901101B015B1716011E1A1B5B213C3B302A243021",
                                "wuuuuuvuu"))) {
                            TimeSyncManager.getInstance().requestRefresh();
                        }
                    }
                    TraceMonitor.exit("onReceive", "com/dalveren/shpssdk/utils/uuuwuvvww/vwuwwvwvu$1", "broadcast");
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(StringCodec.decodeXorHex("161B1107181F11581F1901101B03581415021E1A1B5B233F383329243021",
                    "wuuuwvuvv"));
            intentFilter.addAction(StringCodec.decodeXorHex("171B13041A1F12581F1801121801581715021F1A1958213F3B332C393B3229363E3738313331",
                    "vuwvuvvvv"));

            context.registerReceiver(receiver, intentFilter);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Registration runs once, when the singleton is first created.
     */
    private TimeSyncService() {
        registerReceiver();
    }
}
