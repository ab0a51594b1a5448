package com.dalveren.wrapperdata.agora;

import android.os.Looper;
import android.os.SystemClock;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.appsflyer.internal.model.AFz2aModel;
import com.dalveren.app.apm.ExceptionReporter;
import com.dalveren.app.asm.anr.threadpool.ThreadTask;
import com.dalveren.app.asm.fix.androidx.ThreadFixHelper;
import com.dalveren.app.asm.fix.threadpool.config.ThreadPoolConfig;
import com.dalveren.app.asm.fix.threadpool.global.GlobalThreadPool;
import com.dalveren.app.asm.fix.threadpool.pool.ThreadPoolProvider;
import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.TraceUtil;
import com.dalveren.perf.ShPerfA;
import com.dalveren.perf.ShPerfB;
import com.dalveren.perf.ShPerfC;
import com.dalveren.shopeexlog.config.XLog;
import com.dalveren.sszrtc.monitor.stats.AudioStats;
import com.dalveren.sszrtc.monitor.stats.RtcStats;
import com.dalveren.sszrtc.monitor.stats.VideoStats;
import com.dalveren.sz.utils.NetworkUtils;
import com.dalveren.video_player.utils.CpuUtils;
import com.dalveren.wrapperdata.agora.localdata.MMCRtcLocalData;
import com.dalveren.wrapperdata.agora.remotedata.MMCRtcRemoteData;

import java.util.HashMap;

public class MMCRtcStatsManager {

    private static final String TAG = "MMCRtcStatsManager";
    public static IAFz3z perfEntry;
    private MMCRtcLocalData mmcLocalData = new MMCRtcLocalData();
    private MMCRtcRemoteData mmcRemoteData = new MMCRtcRemoteData();

    private final HashMap<String, String> mServerIpMap = new HashMap<>();

    public long getAudioLost() {
        // Each public method first offers the call to perfEntry under its own numeric id; if that
        // call reports it handled the call, its result is returned and the local data is not read.
        AFz2aModel model = ShPerfA.perf(new Object[0], this, perfEntry, false, 178098, new Class[0], long.class);
        if (model.on) {
            return (Long) model.result;
        }
        // mmcLocalData is assigned at construction and never reset in this class, so the 0
        // fallback is only reached if it is nulled elsewhere.
        if (mmcLocalData != null) {
            return mmcLocalData.getAudioLost();
        }
        return 0;
    }

    public long getAudioSent() {
        IAFz3z entry = perfEntry;
        if (entry != null) {
            Object[] result = ShPerfB.perf(new Object[0], this, entry, false, 178099, new Class[0], long.class);
            if ((Boolean) result[0]) {
                return (Long) result[1];
            }
        }
        if (mmcLocalData != null) {
            return mmcLocalData.getAudioSent();
        }
        return 0;
    }

    public long getVideoLost() {
        IAFz3z entry = perfEntry;
        if (entry != null) {
            Object[] result = ShPerfB.perf(new Object[0], this, entry, false, 178096, new Class[0], long.class);
            if ((Boolean) result[0]) {
                return (Long) result[1];
            }
        }
        if (mmcLocalData != null) {
            return mmcLocalData.getVideoLost();
        }
        return 0;
    }

    public long getVideoSent() {
        if (ShPerfC.checkNotNull(perfEntry)
                && ShPerfC.on(new Object[0], this, perfEntry, false, 178097, new Class[0], long.class)) {
            return (Long) ShPerfC.perf(new Object[0], this, perfEntry, false, 178097, new Class[0], long.class);
        }
        XLog.debug("fromSSZRtc", "getVideoSent---");
        if (mmcLocalData != null) {
            return mmcLocalData.getVideoSent();
        }
        return 0;
    }

    public void updateLocalAudioStats(final AudioStats audioStatistics) {
        IAFz3z entry = perfEntry;
        // A hooked entry replaces the method entirely; otherwise audioStatistics must be non-null,
        // since toString() is called on it before updating local data.
        if (entry != null && (Boolean) ShPerfB.perf(new Object[]{audioStatistics}, this, entry, false, 178063,
                new Class[]{AudioStats.class}, void.class)[0]) {
            return;
        }
        XLog.debug("MMCRtcStatsManager", "updateLocalAudioStats: " + audioStatistics.toString());
        mmcLocalData.updateAudioData(audioStatistics);
    }

    public void updateNetworkStats(long uid, int txKBitRate, int rxKBitRate) {
        IAFz3z entry = perfEntry;
        if (entry != null) {
            Object[] args = {uid, txKBitRate, rxKBitRate};
            Class[] paramTypes = {long.class, int.class, int.class};
            if ((Boolean) ShPerfB.perf(args, this, entry, false, 178066, paramTypes, void.class)[0]) {
                return;
            }
        }
        // A uid of 0 means the local user's network stats; any other uid is routed to the remote
        // data keyed by that uid.
        if (uid == 0) { // local networkstats
            mmcLocalData.updateNetworkData(uid, txKBitRate, rxKBitRate);
        } else {
            mmcRemoteData.updateNetworkData(uid, txKBitRate, rxKBitRate);
        }
    }

    public void updateLocalRtcStats(RtcStats stats) {
        if (ShPerfA.perf(new Object[]{stats}, this, perfEntry, false, 178065,
                new Class[]{RtcStats.class}, void.class).on) {
            return;
        }
        mmcLocalData.updateLocalTotalData(stats);
    }

    public void updateLocalVideoStats(final VideoStats videoStatistics) {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[]{videoStatistics}, this, perfEntry, false,
                178064, new Class[]{VideoStats.class}, void.class)) {
            ShPerfC.perf(new Object[]{videoStatistics}, this, perfEntry, false, 178064,
                    new Class[]{VideoStats.class}, void.class);
            return;
        }
        mmcLocalData.updateVideoData(videoStatistics);
    }

    public synchronized void updateServerIp(final String url) {
        IAFz3z entry = perfEntry;
        if (entry != null && (Boolean) ShPerfB.perf(new Object[]{url}, this, entry, false, 178090,
                new Class[]{String.class}, void.class)[0]) {
            return;
        }
        // Skip the lookup when an IP is already cached for this url, so repeated calls do not
        // start another thread. The check only covers finished lookups: two calls before the first
        // put completes will both resolve.
        if (mServerIpMap.get(url) != null) {
            return;
        }
        // The IP lookup runs off the calling thread because resolving a url may block on the
        // network; getServerIp returns an empty string until it finishes.
        MMCRtcStatsManager.startThreadPooled(new Thread(new Runnable() {
            public static IAFz3z perfEntry;

            @Override
            public void run() {
                if (ShPerfA.perf(new Object[0], this, perfEntry, false, 178053, new Class[0], void.class).on) {
                    return;
                }
                // Per-thread CPU time at start, handed to CpuAsmEntry after the work so the
                // runnable's CPU cost can be measured.
                long startThreadTime = SystemClock.currentThreadTimeMillis();
                // Trace sections are only opened and closed on the main thread; begin and end are
                // guarded by the same flag so they always pair.
                boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
                if (isMainThread) {
                    TraceUtil.begin("run", "com/dalveren/wrapperdata/agora/MMCRtcStatsManager$1", "runnable");
                }
                String serverIp = NetworkUtils.getIpFromUrl(url);
                // This put runs on a worker thread, outside the synchronized updateServerIp and
                // unsynchronized with getServerIp, so HashMap access is not serialized across
                // threads.
                mServerIpMap.put(url, serverIp);
                XLog.info(TAG, "updateServerIp, serverIp: " + serverIp);
                if (isMainThread) {
                    TraceUtil.end("run", "com/dalveren/wrapperdata/agora/MMCRtcStatsManager$1", "runnable");
                }
                CpuAsmEntry.asmRunnableEntry(startThreadTime,
                        "java/lang/Object-com/dalveren/wrapperdata/agora/MMCRtcStatsManager$1");
            }
        }));
    }

    // Runs the thread's work on a shared pool when one is enabled, else starts the thread itself.
    public static void startThreadPooled(final Thread thread) {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[]{thread}, null, perfEntry, true, 178094,
                new Class[]{Thread.class}, void.class)) {
            ShPerfC.perf(new Object[]{thread}, null, perfEntry, true, 178094, new Class[]{Thread.class}, void.class);
            return;
        }
        // Falls through to a plain thread start unless a pool accepted the task; either pool
        // config wins in order, ThreadPoolConfig first, then GlobalThreadPool.
        boolean isStart = false;
        try {
            // Always true for a non-null Thread; a null thread skips pooling and then fails in
            // startThread.
            if (thread instanceof Thread) {
                // The Thread is wrapped as a task so only its run work goes to the pool executor;
                // the Thread object itself is never started on this path.
                ThreadTask runnable = new ThreadTask(thread);
                if (ThreadPoolConfig.INSTANCE.isEnabled()) {
                    ThreadPoolProvider.INSTANCE.getExecutor().execute(runnable);
                    isStart = true;
                } else if (GlobalThreadPool.enabled) {
                    GlobalThreadPool.executor.execute(runnable);
                    isStart = true;
                }
            }
        } catch (Throwable t) {
            isStart = false;
        }

        if (!isStart) {
            startThread(thread);
        }
    }

    public static void startThread(final Thread thread) {
        if (ShPerfA.perf(new Object[]{thread}, null, perfEntry, true, 178092, new Class[]{Thread.class},
                void.class).on) {
            return;
        }
        try {
            // A failure in the thread fix is reported but does not stop the thread from starting.
            if (ThreadFixHelper.isEnabled()) {
                ThreadFixHelper.fix(thread);
            }
        } catch (Throwable t) {
            ExceptionReporter.getInstance().report(t);
        }
        // Thread.start throws IllegalThreadStateException if this thread was already started.
        thread.start();
    }

    public String getAudioInfo() {
        if (ShPerfC.checkNotNull(perfEntry)
                && ShPerfC.on(new Object[0], this, perfEntry, false, 178070, new Class[0], String.class)) {
            return (String) ShPerfC.perf(new Object[0], this, perfEntry, false, 178070, new Class[0], String.class);
        }
        // Example output: bitrate 48, sample rate 44100 and 1 channel give "48 | 44100 | 1".
        return mmcLocalData.getAudioSendBitrate() + " | " + mmcLocalData.getAudioSendSampleRate() + " | " + mmcLocalData.getAudioChannel();
    }

    public int getAudioSendBitrate() {
        IAFz3z entry = perfEntry;
        if (entry != null) {
            Object[] result = ShPerfB.perf(new Object[0], this, entry, false, 178072, new Class[0], int.class);
            if ((Boolean) result[0]) {
                return (Integer) result[1];
            }
        }
        return mmcLocalData.getAudioSendBitrate();
    }

    public String getCpuUsageFormat() {
        IAFz3z entry = perfEntry;
        if (entry != null) {
            Object[] result = ShPerfB.perf(new Object[0], this, entry, false, 178069, new Class[0], String.class);
            if ((Boolean) result[0]) {
                return (String) result[1];
            }
        }
        // The CPU usage value gets a percent sign appended, for example 23 becomes "23%".
        return CpuUtils.getCpuUsage() + "%";
    }

    public int getEncodedVideoFps() {
        AFz2aModel model = ShPerfA.perf(new Object[0], this, perfEntry, false, 178074, new Class[0], int.class);
        if (model.on) {
            return (Integer) model.result;
        }
        return mmcLocalData.getEncodeVideoFps();
    }

    public int getGatewayRtt() {
        if (ShPerfC.checkNotNull(perfEntry)
                && ShPerfC.on(new Object[0], this, perfEntry, false, 178088, new Class[0], int.class)) {
            return (Integer) ShPerfC.perf(new Object[0], this, perfEntry, false, 178088, new Class[0], int.class);
        }
        return mmcLocalData.getGatewayRtt();
    }

    public int getLastMileDelay() {
        AFz2aModel model = ShPerfA.perf(new Object[0], this, perfEntry, false, 178089, new Class[0], int.class);
        if (model.on) {
            return (Integer) model.result;
        }
        return mmcLocalData.getLastMileDelay();
    }

    public int getPushVideoHeight() {
        AFz2aModel model = ShPerfA.perf(new Object[0], this, perfEntry, false, 178068, new Class[0], int.class);
        if (model.on) {
            return (Integer) model.result;
        }
        return mmcLocalData.getPushHeight();
    }

    public int getPushVideoWidth() {
        if (ShPerfC.checkNotNull(perfEntry)
                && ShPerfC.on(new Object[0], this, perfEntry, false, 178067, new Class[0], int.class)) {
            return (Integer) ShPerfC.perf(new Object[0], this, perfEntry, false, 178067, new Class[0], int.class);
        }
        return mmcLocalData.getPushWidth();
    }

    public int getRecvLossRate() {
        IAFz3z entry = perfEntry;
        if (entry != null) {
            Object[] result = ShPerfB.perf(new Object[0], this, entry, false, 178087, new Class[0], int.class);
            if ((Boolean) result[0]) {
                return (Integer) result[1];
            }
        }
        return mmcLocalData.getRecvLossRate();
    }

    public int getRecvNetworkSpeed() {
        if (ShPerfC.checkNotNull(perfEntry)
                && ShPerfC.on(new Object[0], this, perfEntry, false, 178076, new Class[0], int.class)) {
            return (Integer) ShPerfC.perf(new Object[0], this, perfEntry, false, 178076, new Class[0], int.class);
        }
        // Receive speed comes from remote data, while transmit speed in getTxNetworkSpeed comes
        // from local data.
        return mmcRemoteData.getRecvNetworkSpeed();
    }

    public String getRemoteAudioInfo(long uid) {
        AFz2aModel model = ShPerfA.perf(new Object[]{uid}, this, perfEntry, false, 178083,
                new Class[]{long.class}, String.class);
        if (model.on) {
            return (String) model.result;
        }
        return mmcRemoteData.getRemoteAudioInfo(uid);
    }

    public int getRemoteAudioSendBitrate(long uid) {
        AFz2aModel model = ShPerfA.perf(new Object[]{uid}, this, perfEntry, false, 178080,
                new Class[]{long.class}, int.class);
        if (model.on) {
            return (Integer) model.result;
        }
        return mmcRemoteData.getRemoteAudioSendBitrate(uid);
    }

    public int getRemoteVideoBitrate(long uid) {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[]{uid}, this, perfEntry, false, 178079,
                new Class[]{long.class}, int.class)) {
            return (Integer) ShPerfC.perf(new Object[]{uid}, this, perfEntry, false, 178079,
                    new Class[]{long.class}, int.class);
        }
        return mmcRemoteData.getRemoteVideoBitrate(uid);
    }

    public int getRemoteVideoFps(long uid) {
        AFz2aModel model = ShPerfA.perf(new Object[]{uid}, this, perfEntry, false, 178077,
                new Class[]{long.class}, int.class);
        if (model.on) {
            return (Integer) model.result;
        }
        return mmcRemoteData.getPlayRemoteVideoFps(uid);
    }

    public int getRemoteVideoHeight(long uid) {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[]{uid}, this, perfEntry, false, 178082,
                new Class[]{long.class}, int.class)) {
            return (Integer) ShPerfC.perf(new Object[]{uid}, this, perfEntry, false, 178082,
                    new Class[]{long.class}, int.class);
        }
        return mmcRemoteData.getRemoteVideoHeight(uid);
    }

    public String getRemoteVideoInfo(long uid) {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[]{uid}, this, perfEntry, false, 178085,
                new Class[]{long.class}, String.class)) {
            return (String) ShPerfC.perf(new Object[]{uid}, this, perfEntry, false, 178085,
                    new Class[]{long.class}, String.class);
        }
        return mmcRemoteData.getRemoteVideoInfo(uid);
    }

    public int getRemoteVideoWidth(long uid) {
        if (perfEntry != null) {
            Object[] result = ShPerfB.perf(new Object[]{uid}, this, perfEntry, false, 178081,
                    new Class[]{long.class}, int.class);
            if ((Boolean) result[0]) {
                return (Integer) result[1];
            }
        }
        return mmcRemoteData.getRemoteVideoWidth(uid);
    }

    public int getSendLossRate() {
        AFz2aModel model = ShPerfA.perf(new Object[0], this, perfEntry, false, 178086, new Class[0], int.class);
        if (model.on) {
            return (Integer) model.result;
        }
        return mmcLocalData.getSendLossRate();
    }

    public CharSequence getServerIp(String url) {
        AFz2aModel model = ShPerfA.perf(new Object[]{url}, this, perfEntry, false, 178095,
                new Class[]{String.class}, CharSequence.class);
        if (model.on) {
            return (CharSequence) model.result;
        }
        // An unknown url, or one whose lookup has not finished, yields an empty string rather than
        // null.
        String serverIp = mServerIpMap.get(url);
        if (serverIp == null) {
            serverIp = "";
        }
        return serverIp;
    }

    public int getTxNetworkSpeed() {
        IAFz3z entry = perfEntry;
        if (entry != null) {
            Object[] result = ShPerfB.perf(new Object[0], this, entry, false, 178075, new Class[0], int.class);
            if ((Boolean) result[0]) {
                return (Integer) result[1];
            }
        }
        return mmcLocalData.getTxNetworkSpeed();
    }

    public String getVideoInfo() {
        AFz2aModel model = ShPerfA.perf(new Object[0], this, perfEntry, false, 178071, new Class[0], String.class);
        if (model.on) {
            return (String) model.result;
        }
        // Formatted as width | height | encode bitrate, for example "720 | 1280 | 1500".
        return (mmcLocalData.getPushWidth() + " | " + mmcLocalData.getPushHeight() + " | " + mmcLocalData.getVideoEncodeBitrate());
    }

    public int getVideoSendBitrate() {
        if (ShPerfC.checkNotNull(perfEntry)
                && ShPerfC.on(new Object[0], this, perfEntry, false, 178073, new Class[0], int.class)) {
            return (Integer) ShPerfC.perf(new Object[0], this, perfEntry, false, 178073, new Class[0], int.class);
        }
        return mmcLocalData.getVideoSendBitrate();
    }

}
