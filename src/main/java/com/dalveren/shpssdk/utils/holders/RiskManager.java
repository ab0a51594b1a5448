package com.dalveren.shpssdk.utils.holders;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.hardware.display.DisplayManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.TraceMonitor;
import com.dalveren.shpssdk.IShpssService;
import com.dalveren.shpssdk.ParcelResult;
import com.dalveren.shpssdk.DataService;
import com.dalveren.shpssdk.SdkNativeBridge;
import com.dalveren.shpssdk.SPSAssessRisk;
import com.dalveren.shpssdk.SPSExtResultCallback;
import com.dalveren.shpssdk.SPSExtType;
import com.dalveren.shpssdk.SPSResultCallback;
import com.dalveren.shpssdk.SPSType;
import com.dalveren.shpssdk.crypto.StringCodec;
import com.dalveren.shpssdk.utils.DeviceInfoHelper;
import com.dalveren.shpssdk.utils.ReflectUtils2;
import com.dalveren.shpssdk.utils.DelayedTaskRunner;
import com.dalveren.shpssdk.utils.SdkLogger;
import com.dalveren.shpssdk.utils.RiskTokenManager;
import com.dalveren.shpssdk.utils.HookDetector;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs risk detection on a fixed polling interval and records secondary displays so that a
 * screen-sharing overlay can be reported. Obtain the single shared instance through getInstance().
 */
public final class RiskManager implements DisplayManager.DisplayListener {

    /**
     * Fallback poll period of one minute, used when configure() receives an interval of zero or
     * less.
     */
    private static final long defaultIntervalMs = 60000L;

    private static volatile RiskManager instance = null;

    private static final String TAG = StringCodec.decodeXorHex("0607055B0718", "uwvvwwwuv");

    /**
     * Delay in milliseconds between pollTask runs. It is only changed by configure() when
     * detection is enabled.
     */
    private long intervalMs = defaultIntervalMs;

    /**
     * Gates the detection inside pollTask. pollTask always sets it to true after a pass, so a pass
     * that starts with it false is skipped once and later passes run.
     */
    private boolean enabled;

    // Periodic detection task; reschedules itself with the configured interval.
    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();

            boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
            if (isMainThread) {
                TraceMonitor.begin("run", "com/dalveren/shpssdk/utils/uuwuuwuuu/vvvvwvvvu$1", "runnable");
            }

            // The first pass after configure(..., onNewData = false) skips detection because
            // enabled is still false. This avoids an immediate poll right after setup.
            if (RiskManager.isEnabled(RiskManager.this)) {
                List<SPSType> riskTypes = RiskManager.this.getRiskTypes(RiskTokenManager.getInstance().getContext());
                if (!riskTypes.isEmpty()) {
                    for (SPSType type : riskTypes) {
                        RiskTokenManager.getInstance().pollResult(type);
                    }
                }

                if (RiskTokenManager.getInstance().hasExtCallback()) {
                    List<SPSExtType> list = RiskManager.this.getExtRisks(RiskTokenManager.getInstance().getContext());
                    HashMap<Integer, SPSExtType> map = new HashMap<>();
                    for (SPSExtType type : list) {
                        map.put(type.getType(), type);
                    }
                    RiskTokenManager.getInstance().dispatchGrayResult(map);
                }
            }

            // Set after the check so the following scheduled pass does run detection.
            RiskManager.setEnabled(RiskManager.this, true);

            // Reschedules unconditionally, so polling keeps going at intervalMs even when
            // detection is skipped.
            DelayedTaskRunner.postDelayed(RiskManager.getPollTask(RiskManager.this), RiskManager.getIntervalMs(RiskManager.this));

            if (isMainThread) {
                TraceMonitor.end("run", "com/dalveren/shpssdk/utils/uuwuuwuuu/vvvvwvvvu$1", "runnable");
            }
            CpuAsmEntry.asmRunnableEntry(currentThreadTimeMillis,
                    "java/lang/Object-com/dalveren/shpssdk/utils/uuwuuwuuu/vvvvwvvvu$1");
        }
    };

    private IShpssService riskService = null;

    /**
     * Set only after bindService returns without throwing. This stops repeated bind attempts, even
     * when bindService reported false.
     */
    private final AtomicBoolean serviceBound = new AtomicBoolean(false);

    /**
     * Holds the last value delivered by the window-manager listener registered in configure(). A
     * value of 1 lets queryRisks report an overlay when no display was recorded.
     */
    private final AtomicInteger riskFlag = new AtomicInteger(0);

    /**
     * Maps a display id to a pair of (first-seen wall-clock time in ms, description). Entries are
     * added only for new ids, so the timestamp stays the time the display was first seen.
     */
    private final ConcurrentHashMap<Integer, Pair<Long, String>> displayLog = new ConcurrentHashMap<>();

    private DisplayManager displayManager;

    private AudioManager audioManager;

    private RiskManager() {}

    /**
     * Never returns null. When the service is not connected or the call throws, an empty
     * ParcelResult is returned, and callers then see its default code and value.
     */
    private ParcelResult queryResult(int type) {
        ParcelResult res = null;

        if (riskService != null) {
            try {
                res = riskService.getPayload(type);
            } catch (Throwable error) {
                SdkLogger.logError(error);
            }
        }
        if (res == null) res = new ParcelResult();
        return res;
    }

    /**
     * Double-checked lazy singleton. The volatile field makes the published instance fully visible
     * to other threads.
     */
    public static RiskManager getInstance() {
        if (instance == null) {
            synchronized (RiskManager.class) {
                if (instance == null) {
                    instance = new RiskManager();
                }
            }
        }
        return instance;
    }

    public static long getIntervalMs(RiskManager manager) {
        return manager.intervalMs;
    }

    /**
     * Binds DataService at most once per process. A bind that throws leaves serviceBound false, so
     * a later configure() may retry. riskService is filled in asynchronously on connect, so
     * queries made before that use the empty-result path.
     */
    private void bindRiskService(Context context) {
        if (context != null && !serviceBound.get()) {

            synchronized (RiskManager.class) {
                // Checked again under the lock because another thread may have bound between the
                // outer check and entering the lock.
                if (serviceBound.get()) {
                    return;
                }
                try {
                    long start = SystemClock.elapsedRealtime();
                    Intent intent = new Intent(context, DataService.class);
                    boolean result = context.bindService(intent, new ServiceConnection() {
                        @Override
                        public void onServiceConnected(ComponentName name, IBinder binder) {
                            SdkLogger.logDebug(StringCodec.decodeXorHex("0405055B07194F55150555151919", "wuvvwvuuw"));
                            try {
                                riskService = IShpssService.ShpssServiceStub.asInterface(binder);
                            } catch (Throwable error) {
                                SdkLogger.logError(error);
                            }
                        }

                        @Override
                        public void onServiceDisconnected(ComponentName name) {
                            SdkLogger.logDebug(StringCodec.decodeXorHex("0406045A05194C57140556131E06", "wvwwuvvwv"));
                        }
                    }, Context.BIND_AUTO_CREATE);
                    SdkLogger.logDebug(StringCodec.decodeXorHex("0506055B06194F5517044B", "vvvvvvuuu") + result
                            + StringCodec.decodeXorHex("5A5615034A", "vvvwwwuwv")
                            + (SystemClock.elapsedRealtime() - start));
                    serviceBound.set(true);
                } catch (Throwable error) {
                    SdkLogger.logError(error);
                }
            }
        } else {
            SdkLogger.logDebug(StringCodec.decodeXorHex("0506055A061A4C57150456055A15010E4A", "vvvwvuvww") + (context != null));
        }
    }

    /**
     * Returns -1 when no AudioManager is set or the call throws. -1 never equals
     * MODE_IN_COMMUNICATION, so the overlay fallback is skipped in that case.
     */
    private int getAudioMode() {
        if (audioManager != null) {
            try {
                return audioManager.getMode();
            } catch (Throwable ignored) {
            }
        }
        return -1;
    }

    public static boolean setEnabled(RiskManager manager, boolean arg) {
        manager.enabled = arg;
        return arg;
    }

    public static boolean isEnabled(RiskManager manager) {
        return manager.enabled;
    }

    public static Runnable getPollTask(RiskManager manager) {
        return manager.pollTask;
    }

    public static IShpssService setRiskService(RiskManager manager, IShpssService arg) {
        manager.riskService = arg;
        return arg;
    }

    /**
     * Adds or removes a display record. Events for display id 0 are ignored. A removal drops the
     * record; a repeated add or change for a recorded id is ignored.
     */
    private synchronized void recordDisplayEvent(boolean display, int key, Display value) {
        if (key == 0) return;
        if (!display) {
            if (displayLog.containsKey(key)) {
                displayLog.remove(key);
            }
        } else {
            if (!displayLog.containsKey(key)) {
                StringBuilder builder = new StringBuilder();
                // With no Display object (no DisplayManager, or the display is already gone), an
                // entry with an empty description is still recorded.
                if (value != null) {
                    Object reflected = ReflectUtils2.invokeNoArgs(value, StringCodec.decodeXorHex("101002230C0613", "wuvwuvvuu"));
                    int state = value.getState();
                    int flag = value.getFlags();
                    // Only displays reporting value 5, switched on and without flag 0x80 are recorded.
                    if (reflected instanceof Integer && ((Integer) reflected) == 5 && state == Display.STATE_ON && (flag & 0x80) == 0) {
                        builder.append(value.getName()).append(StringCodec.decodeXorHex("5A", "vwvuwuwuu"))
                                .append(ReflectUtils2.invokeNoArgs(value, StringCodec.decodeXorHex("11100239001810052717161D1710133B161A13", "vuvvwvuww")))
                                .append(StringCodec.decodeXorHex("59", "uwuvvvvuu"));
                        builder.append(ReflectUtils2.invokeNoArgs(value, StringCodec.decodeXorHex("111302230E0512", "vvvwwuwuu")));
                        builder.append(StringCodec.decodeXorHex("59", "uwvwuwvww")).append(value.getFlags())
                                .append(StringCodec.decodeXorHex("59", "uvuvuwwuu")).append(value.getState());
                        displayLog.put(key, new Pair<>(System.currentTimeMillis(), builder.toString()));
                        return;
                    }
                    // Displays that fail the filter above are not recorded.
                    return;
                }
                displayLog.put(key, new Pair<>(System.currentTimeMillis(), builder.toString()));
            }
        }
    }

    /**
     * Builds the text as "id, first-seen time, elapsed ms since then, description, audio mode".
     * For example, a display first seen 1500 ms ago shows 1500 as the elapsed value. Returns an
     * empty string when nothing is recorded.
     */
    private synchronized String buildDisplayReport() {
        StringBuilder sb = new StringBuilder();
        if (!displayLog.isEmpty()) {
            Iterator<ConcurrentHashMap.Entry<Integer, Pair<Long, String>>> iterator = displayLog.entrySet().iterator();
            // Only the first recorded display is reported.
            if (iterator.hasNext()) {
                ConcurrentHashMap.Entry<Integer, Pair<Long, String>> entry = iterator.next();
                sb.append(entry.getKey()).append(StringCodec.decodeXorHex("5B", "wwvwvuuuu"));
                sb.append(entry.getValue().first).append(StringCodec.decodeXorHex("59", "uvuuvuvww"));
                sb.append(System.currentTimeMillis() - (Long) entry.getValue().first);
                sb.append(StringCodec.decodeXorHex("5B", "wwwuwvuww")).append(entry.getValue().second);
                sb.append(StringCodec.decodeXorHex("5A", "vvwuvvuuu")).append(getAudioMode());
            }
        }
        return sb.toString();
    }

    @Override
    public void onDisplayAdded(int displayId) {
        if (displayManager != null) {
            recordDisplayEvent(true, displayId, displayManager.getDisplay(displayId));
        } else {
            recordDisplayEvent(true, displayId, null);
        }
    }

    @Override
    public void onDisplayChanged(int displayId) {
        if (displayManager != null) {
            recordDisplayEvent(true, displayId, displayManager.getDisplay(displayId));
        } else {
            recordDisplayEvent(true, displayId, null);
        }
    }

    @Override
    public void onDisplayRemoved(int displayId) {
        if (displayManager != null) {
            recordDisplayEvent(false, displayId, displayManager.getDisplay(displayId));
        } else {
            recordDisplayEvent(false, displayId, null);
        }
    }

    /**
     * Computes extended risks on the worker thread and hands them to the callback on the main
     * thread. With a null callback, nothing is computed.
     */
    public static class ExtResultTask implements Runnable {

        SPSExtResultCallback callback = null;

        public ExtResultTask(SPSExtResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();

            boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
            if (isMainThread) {
                TraceMonitor.begin("run", "com/dalveren/shpssdk/utils/uuwuuwuuu/vvvvwvvvu$uvuuvwwvu", "runnable");
            }

            if (callback == null) {
                if (isMainThread) {
                    TraceMonitor.end("run", "com/dalveren/shpssdk/utils/uuwuuwuuu/vvvvwvvvu$uvuuvwwvu", "runnable");
                }
                CpuAsmEntry.asmRunnableEntry(currentThreadTimeMillis,
                        "java/lang/Object-com/dalveren/shpssdk/utils/uuwuuwuuu/vvvvwvvvu$uvuuvwwvu");
                return;
            }

            Context context = RiskTokenManager.getInstance().getContext();
            List<SPSExtType> risks = RiskManager.getInstance().getExtRisks(context);
            // The list is captured before posting, so the callback receives exactly this pass's
            // result.
            RiskTokenManager.getInstance().postToMain(() -> deliverResult(risks));

            if (isMainThread) {
                TraceMonitor.end("run", "com/dalveren/shpssdk/utils/uuwuuwuuu/vvvvwvvvu$uvuuvwwvu", "runnable");
            }
            CpuAsmEntry.asmRunnableEntry(currentThreadTimeMillis,
                    "java/lang/Object-com/dalveren/shpssdk/utils/uuwuuwuuu/vvvvwvvvu$uvuuvwwvu");
        }

        private void deliverResult(List<SPSExtType> risks) {
            callback.result(risks);
        }
    }

    /**
     * With enableDetect set, the interval is normalised (values of zero or less become 60000 ms)
     * and polling starts. An already-verified token forces the service bind, but an invalid
     * process always cancels it, because that check runs last. Display and audio managers are then
     * set up. Any failure in that setup is swallowed, so the service bind and polling are
     * unaffected.
     */
    public void configure(boolean forceReStart, boolean enableDetect, long interval, boolean onNewData) {
        if (enableDetect) {
            if (interval <= 0) {
                interval = defaultIntervalMs;
            }
            intervalMs = interval;
            enabled = onNewData;

            // Each call posts another pollTask. Because the task reschedules itself, calling
            // configure repeatedly with enableDetect can leave more than one polling chain
            // running.
            DelayedTaskRunner.post(pollTask);
        }

        if (RiskTokenManager.getInstance().isVerified()) {
            SdkLogger.logDebug(StringCodec.decodeXorHex("0606065806184C5614075606580515", "uvuuvwvvv"));
            forceReStart = true;
        }
        if (!DeviceInfoHelper.isProcessValid()) {
            SdkLogger.logDebug(StringCodec.decodeXorHex("0605055B07184D57170755055B14161903", "uuvvwwwwu"));
            forceReStart = false;
        }

        SdkLogger.logDebug(StringCodec.decodeXorHex("0405055A06194C56150555055A1517184B", "wuvwvvvvw") + forceReStart);
        if (forceReStart) {
            bindRiskService(RiskTokenManager.getInstance().getContext());
        }

        try {
            Context context = RiskTokenManager.getInstance().getContext();
            displayManager = (DisplayManager) context.getSystemService(StringCodec.decodeXorHex("131E06071A160E", "wwuwvwwvu"));
            audioManager = (AudioManager) context.getSystemService(StringCodec.decodeXorHex("1403121E1A", "uvvwuuvww"));
            WindowManager wm = (WindowManager) context.getSystemService(StringCodec.decodeXorHex("001C19131A02", "wuwwuuuww"));

            // The display listener and the window listener are only registered when an
            // extended-result callback exists, because only the extended risks read displayLog and
            // riskFlag.
            if (RiskTokenManager.getInstance().hasExtCallback()) {

                displayManager.registerDisplayListener(this, null);
                // Registration is attempted only on API level 35 and above. The method is resolved
                // reflectively, so a missing method only throws into the catch below.
                if (Build.VERSION.SDK_INT >= 35) {
                    Executor executor = context.getMainExecutor();
                    if (executor != null) {
                        // Looked up reflectively; the listener stores the reported value in riskFlag.
                        Method method = wm.getClass().getMethod(
                                StringCodec.decodeXorHex("1611112616071210192510161A07111E1B10341419191714141E", "wuuuuuwuw"),
                                new Class[] {Executor.class, Consumer.class});
                        method.invoke(wm, executor, (Consumer<Integer>) riskFlag::set);
                    }
                }

            }
        } catch (Throwable ignored) {
        }
    }

    public void start(boolean enableDetect, long interval) {
        configure(false, enableDetect, interval, false);
    }

    /**
     * clientType is a bitmask of requested risk types. The native result is parsed first. For root
     * (1), hook (4) and overlay (128), a local check is added only when the native result did not
     * already report that type and the bit was requested. This means each of those types appears
     * at most once from the fallbacks.
     */
    public List<SPSAssessRisk> queryRisks(int clientType) {
        long time = SystemClock.elapsedRealtime();
        List<SPSAssessRisk> list = new ArrayList<>();
        ParcelResult result = SdkNativeBridge.invokeNative(69, String.valueOf(clientType));
        boolean rootFound = false;
        boolean overlayFound = false;
        boolean hookFound = false;
        // Entries are parsed only for result code 2 with a non-empty value. Any other code yields
        // only fallback entries.
        if (result.resultCode == 2 && !TextUtils.isEmpty(result.resultValue)) {
            try {
                JSONArray array = new JSONArray(result.resultValue);
                for (int index = 0; index < array.length(); index++) {
                    String item = array.optString(index);
                    // Empty array items are skipped, not treated as parse errors.
                    if (item.isEmpty()) {
                        continue;
                    }
                    JSONObject obj = new JSONObject(item);
                    int type = obj.optInt(StringCodec.decodeXorHex("01", "uwwuvwvvv"));
                    switch (type) {
                        case 1:
                            rootFound = true;
                            break;
                        case 4:
                            hookFound = true;
                            break;
                        case 128:
                            overlayFound = true;
                            break;
                    }
                    int destType = obj.optInt(StringCodec.decodeXorHex("1002", "uvuuwwuuu"));
                    String ext = obj.optString(StringCodec.decodeXorHex("1E", "wvuvvwuuu"));
                    list.add(new SPSAssessRisk(type, ext, destType));
                }
            } catch (Throwable ignored) {
                // Entries and flags parsed before the failure are kept.
            }
        }

        if (!overlayFound && (clientType & 0x80) != 0) {
            int audioMode = getAudioMode();
            // The overlay fallback applies only while the audio mode is MODE_IN_COMMUNICATION. A
            // recorded display takes precedence over riskFlag as the reported detail.
            if (audioMode == AudioManager.MODE_IN_COMMUNICATION) {
                String msg = buildDisplayReport();
                if (!TextUtils.isEmpty(msg)) {
                    list.add(new SPSAssessRisk(128, msg, 1));
                } else {
                    if (riskFlag.get() == 1) {
                        list.add(new SPSAssessRisk(128, StringCodec.decodeXorHex("4759", "vuwuuvuvu") + audioMode, 1));
                    }
                }

            }
        }

        if (!rootFound && (clientType & 1) != 0) {
            ParcelResult rootResult = queryResult(0x24);
            // Root is reported only for result code 1 with a non-empty value. An unbound service
            // therefore never adds this entry.
            if (rootResult.resultCode == 1 && !TextUtils.isEmpty(rootResult.resultValue)) {
                list.add(new SPSAssessRisk(1, "", 0));
            }
        }
        if (!hookFound && (clientType & 4) != 0) {
            if (HookDetector.getInstance().detect(null)) {
                list.add(new SPSAssessRisk(4, "", 0));
            }
        }

        SdkLogger.logDebug(StringCodec.decodeXorHex("0506045A05184C57141505034A", "vvwwuwvwu") + (SystemClock.elapsedRealtime() - time));
        return list;
    }

    /**
     * Computes the basic risk types on the worker thread and delivers them on the main thread.
     * With a null callback, nothing is computed.
     */
    public static class ResultTask implements Runnable {

        SPSResultCallback callback = null;

        public ResultTask(SPSResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();

            boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
            if (isMainThread) {
                TraceMonitor.begin("run", "com/dalveren/shpssdk/utils/uuwuuwuuu/vvvvwvvvu$vuwwuvvvw", "runnable");
            }

            if (callback == null) {
                if (isMainThread) {
                    TraceMonitor.end("run", "com/dalveren/shpssdk/utils/uuwuuwuuu/vvvvwvvvu$vuwwuvvvw", "runnable");
                }
                CpuAsmEntry.asmRunnableEntry(currentThreadTimeMillis,
                        "java/lang/Object-com/dalveren/shpssdk/utils/uuwuuwuuu/vvvvwvvvu$vuwwuvvvw");
                return;
            }

            Context context = RiskTokenManager.getInstance().getContext();
            List<SPSType> risks = RiskManager.getInstance().getRiskTypes(context);
            RiskTokenManager.getInstance().postToMain(() -> deliverResult(risks));

            if (isMainThread) {
                TraceMonitor.end("run", "com/dalveren/shpssdk/utils/uuwuuwuuu/vvvvwvvvu$vuwwuvvvw", "runnable");
            }
            CpuAsmEntry.asmRunnableEntry(currentThreadTimeMillis,
                    "java/lang/Object-com/dalveren/shpssdk/utils/uuwuuwuuu/vvvvwvvvu$vuwwuvvvw");
        }

        private void deliverResult(List<SPSType> risks) {
            callback.result(risks);
        }
    }

    /**
     * Stores the context for the worker task. If the task cannot be posted, the callback is
     * invoked immediately on the caller's thread with null, not an empty list.
     */
    public void getRisksAsync(Context context, SPSResultCallback callback) {
        RiskTokenManager.getInstance().setContext(context);
        if (!DelayedTaskRunner.post(new ResultTask(callback))) {
            if (callback != null) {
                callback.result(null);
            }
        }
    }


    public void getExtRisksAsync(Context context, SPSExtResultCallback callback) {
        RiskTokenManager.getInstance().setContext(context);
        if (!DelayedTaskRunner.post(new ExtResultTask(callback))) {
            if (callback != null) {
                callback.result(null);
            }
        }
    }

    /**
     * Requests mask 1952 = 32 + 128 + 256 + 512 + 1024 and maps those types to codes 100 to 104.
     * An entry of any other type is still added, without a type being set here.
     */
    public List<SPSExtType> getExtRisks(Context context) {
        RiskTokenManager.getInstance().setContext(context);
        List<SPSExtType> list = new ArrayList<>();
        // Bit 1 and bit 4 are not in this mask, so the root and hook fallbacks never run for
        // extended queries.
        List<SPSAssessRisk> assessRisks = queryRisks(1952);
        if (!assessRisks.isEmpty()) {
            for (SPSAssessRisk assessRisk : assessRisks) {
                SPSExtType type = new SPSExtType();
                switch (assessRisk.getType()) {
                    case 32:
                        type.setType(100);
                        break;
                    case 128:
                        type.setType(101);
                        break;
                    case 256:
                        type.setType(102);
                        break;
                    case 512:
                        type.setType(103);
                        break;
                    case 1024:
                        type.setType(104);
                        break;
                }

                type.setExtInfo(assessRisk.getExtInfo());
                type.setExtInfoType(assessRisk.getExtInfoType());
                list.add(type);
            }
        }
        return list;
    }

    /**
     * Requests mask 31 = 1 + 2 + 4 + 8 + 16. Types outside this mapping are dropped.
     */
    public List<SPSType> getRiskTypes(Context context) {
        RiskTokenManager.getInstance().setContext(context);
        List<SPSType> list = new ArrayList<>();
        List<SPSAssessRisk> risks = queryRisks(31);
        if (!risks.isEmpty()) {
            for (SPSAssessRisk risk : risks) {
                switch (risk.getType()) {
                    case 1:
                        list.add(SPSType.ROOT);
                        break;
                    case 2:
                        list.add(SPSType.DEBUG);
                        break;
                    case 4:
                        list.add(SPSType.HOOK);
                        break;
                    case 8:
                        list.add(SPSType.EMULATOR);
                        break;
                    case 16:
                        list.add(SPSType.INSTALL_RISK_APP);
                        break;
                }
            }
        }
        return list;
    }
}
