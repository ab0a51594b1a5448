package com.quadetix.migootracker;

import android.app.Application;
import android.content.Context;

import com.quadetix.migootracker.bimodel.TrackingMeta;
import com.quadetix.migootracker.callbacks.TrackerLifecycleCallbacks;
import com.quadetix.migootracker.config.BlockBurstHandler;
import com.quadetix.migootracker.config.ConfigManager;
import com.quadetix.migootracker.config.model.Config;
import com.quadetix.migootracker.data.mmap.MMAPConfigInterface;
import com.quadetix.migootracker.data.mmap.MMAPProcessor;
import com.quadetix.migootracker.deviceInfo.DeviceInfoManager;
import com.quadetix.migootracker.eventhandler.EventSendScheduler;
import com.quadetix.migootracker.interfaces.QuadetixTrackerConfigInterface;
import com.quadetix.migootracker.interfaces.SafeRunnables;
import com.quadetix.migootracker.manager.ExecutorsManager;
import com.quadetix.migootracker.manager.SessionManager;
import com.quadetix.migootracker.mmp.DDLInterface;
import com.quadetix.migootracker.mmp.MMPIDHandler;
import com.quadetix.migootracker.mmp.MMPUtil;
import com.quadetix.migootracker.rcmd.RCMDStoreConfigInterface;
import com.quadetix.migootracker.utils.HttpClientHelper;
import com.quadetix.migootracker.utils.LoggerHandler;
import com.quadetix.migootracker.utils.NetworkUtils;
import com.quadetix.migootracker.utils.TrackLogger;
import com.quadetix.monitor.network.NetworkMonitor;
import com.quadetix.validate.TrackingReadDataCallBacks;
import com.quadetix.validate.ReadDataBridge;
import com.quadetix.validate.TrackingValidateCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

public class QuadetixTracker {
    private final Context context;
    private final LoggerHandler mHandler;
    private final String trackingUrl;
    private final String apmsTrackingUrl;
    private final boolean enableSubProcessUpload;
    private final boolean skipActionInstall;
    private final boolean enableNtp;
    private final boolean enableOptSQLite;
    private final boolean mMonitorEnabled;
    private boolean mIsEnabled;
    private TrackerLifecycleCallbacks callbacks;
    private TrackLogger mTrackLogger;
    private QuadetixTrackerConfigInterface configInstance;
    private boolean enableZstd;
    private final Env env;
    private Function0<TrackingMeta> mTrackingMetaFunction;
    private MMAPProcessor ubtMMAPProcess;
    /**
     * -1 is the value used until setCbUploadIntervalMinutes is called.
     */
    private int cbUploadIntervalMinutes = -1;

    /**
     * runAppsflyerDDL，执行 DDL 回调
     *
     * @param callback 回调接口
     */
    public void runAppsflyerDDL(final Function0<Unit> callback) {
        MMPUtil.INSTANCE.runCallback(true, callback);
    }

    /**
     * 延迟执行初始化任务
     */
    private void delayTask() {
        // Network listener registration runs immediately on the network executor; device token
        // tracking follows after one second and the network task after two seconds, so these two
        // always start in that order relative to construction.
        ExecutorsManager.INSTANCE.getNetworkService().execute(SafeRunnables.wrap(() -> NetworkUtils.INSTANCE.registerNetworkListener(context)));
        ExecutorsManager.INSTANCE.getDataService().schedule(SafeRunnables.wrap(DeviceInfoManager.INSTANCE::trackDeviceTokenIfNeed), 1, TimeUnit.SECONDS);
        ExecutorsManager.INSTANCE.getNetworkService().schedule(SafeRunnables.wrap(new DelayedNetworkTask()), 2, TimeUnit.SECONDS);
    }

    /**
     * 单例
     */
    private static volatile QuadetixTracker instance = null;

    /**
     * Throws rather than creating a default instance, so every caller depends on initialize having
     * run first.
     */
    public static synchronized QuadetixTracker getInstance() {
        if (instance == null) {
            throw new IllegalStateException("you must call initialize first");
        }
        return instance;
    }

    public static boolean isInitialized() {
        // Initialized means the instance exists and a meta function is set; an instance built
        // without setMetaFunction reports false even though getInstance() returns it.
        return instance != null && instance.mTrackingMetaFunction != null;
    }

    /**
     * Re-initializing first detaches the previous instance's lifecycle callbacks and network
     * listener, so two instances never both receive activity events or network changes; the
     * replacement instance then registers its own in the constructor.
     */
    public static void initialize(Builder builder) {
        if (instance != null) {
            instance.removeLifeCycle();
            Context ctx = instance.getContext();
            if (ctx != null) {
                NetworkUtils.INSTANCE.unregisterNetworkListener(ctx);
            }
        }
        // The constructor runs registration and schedules delayed work before the static field is
        // assigned, so any task that calls getInstance() before this assignment would hit the
        // IllegalStateException.
        instance = builder.build();
    }

    /**
     * 获取sessionId
     */
    public String getSessionId() {
        return SessionManager.INSTANCE.getSessionId();
    }

    /**
     * 移除生命周期回调
     */
    private void removeLifeCycle() {
        if (context instanceof Application) {
            if (callbacks != null) {
                ((Application) context).unregisterActivityLifecycleCallbacks(callbacks);
            }
        }
    }

    /**
     * 开始监控网络
     */
    public static void runNetworkMonitor() {
        new NetworkMonitor().run();
    }

    public boolean isEnableZstd() {
        return enableZstd;
    }

    // 设置是否开启 zstd
    public void setEnableZstd(Boolean enableZstd) {
        this.enableZstd = enableZstd;
    }

    public int getCbUploadIntervalMinutes() {
        return cbUploadIntervalMinutes;
    }

    public void setCbUploadIntervalMinutes(int cbUploadIntervalMinutes) {
        this.cbUploadIntervalMinutes = cbUploadIntervalMinutes;
    }

    public boolean enableSubProcessSender() {
        return enableSubProcessUpload;
    }

    @Deprecated
    public static final int EVENT_TYPE_V2 = 2;

    /**
     * Kept for compatibility; it does nothing.
     */
    @Deprecated
    public void schedule(boolean immidate) {
    }

    @Deprecated
    public void updateSPCCookie(String key, String value) {
    }

    // 触发一次数据上报
    public void notifyToUpLoad() {
        EventSendScheduler.INSTANCE.sendDataImmediately();
    }

    public static final int EVENT_TYPE_PERFORMANCE = 3;
    public static final int EVENT_TYPE_DATAPOINT = 4;
    public static final int EVENT_TYPE_APMS = 5;
    public static final int EVENT_TYPE_UBT = 6;
    public static final int EVENT_TYPE_REALTIME = 7;
    public static final int EVENT_TYPE_UBT_AFFILIATE = 8;
    public static final int EVENT_TYPE_UBT_ACTION_INSTALL = 9;
    public static final int EVENT_TYPE_REALTIME_ACTION_INSTALL = 10;
    public static final int EVENT_TYPE_ADS = 11;
    public static final int EVENT_TYPE_BURST = 12;
    // clip
    public static final int EVENT_TYPE_CLIP = 13;
    // album
    public static final int EVENT_TYPE_ALBUM = 14;


    private QuadetixTracker(@NotNull Context context, String configUrl, @NotNull String trackingUrl, String apmsTrackingUrl, boolean isEnabled, boolean monitorEnabled, Function0<OkHttpClient> okHttpClientFunction, boolean enableSubProcessUpload, LoggerHandler handler, Function0<TrackingMeta> metaFunction, QuadetixTrackerConfigInterface configInterface, DDLInterface interf, boolean skipActionInstall, boolean enableZstd, MMAPConfigInterface inter, boolean enableNTP, Env env, Boolean enableOptSQLite) {
        // Holding the application context keeps a passed Activity from being retained by the
        // singleton, and it is what makes the Application check below succeed.
        this.context = context.getApplicationContext();
        this.mHandler = handler;
        this.trackingUrl = trackingUrl;
        this.apmsTrackingUrl = apmsTrackingUrl;
        this.mIsEnabled = isEnabled;
        this.mMonitorEnabled = monitorEnabled;
        this.enableSubProcessUpload = enableSubProcessUpload;
        this.mTrackingMetaFunction = metaFunction;
        this.configInstance = configInterface;
        this.skipActionInstall = skipActionInstall;
        this.enableZstd = enableZstd;
        this.enableNtp = enableNTP;
        this.env = env;
        this.enableOptSQLite = enableOptSQLite;


        if (okHttpClientFunction != null) {
            HttpClientHelper.INSTANCE.setDelayClient(okHttpClientFunction);
        }
        // Lifecycle callbacks are registered only when the application context is an Application;
        // otherwise callbacks stays null and isForeground will throw a NullPointerException.
        if (this.context instanceof Application) {
            final Application application = (Application) this.context;
            if (this.callbacks == null) {
                this.callbacks = new TrackerLifecycleCallbacks(this.context);
            }
            application.registerActivityLifecycleCallbacks(this.callbacks);
        }
        // The handler is pushed to the scheduler on every construction, so a rebuilt instance
        // replaces the previous handler, including with null if none was set.
        EventSendScheduler.INSTANCE.setHandler(mHandler);
        if (configUrl != null) {
            ConfigManager.INSTANCE.set(configUrl);
        }
        // Runs last so the background tasks see the context, handler and config URL already
        // assigned.
        this.delayTask();
    }


    public Context getContext() {
        return this.context;
    }

    public LoggerHandler getHandler() {
        return this.mHandler;
    }

    /**
     * Throws a NullPointerException if no meta function was supplied; callers can check
     * isInitialized() first.
     */
    public TrackingMeta getTrackingMeta() {
        return mTrackingMetaFunction.invoke();
    }

    public String getTrackingUrl() {
        return this.trackingUrl;
    }

    public String getApmsTrackingUrl() {
        return this.apmsTrackingUrl;
    }

    public Env getEnv() {
        return this.env;
    }

    public TrackLogger getTrackLogger() {
        return this.mTrackLogger;
    }

    public void setTrackLogger(TrackLogger mTrackLogger) {
        this.mTrackLogger = mTrackLogger;
    }

    public QuadetixTrackerConfigInterface getConfigInstance() {
        return this.configInstance;
    }

    public boolean isEnabled() {
        return this.mIsEnabled;
    }

    public void setEnabled(boolean isEnabled) {
        this.mIsEnabled = isEnabled;
    }

    public boolean isMonitorEnabled() {
        return this.mMonitorEnabled;
    }

    public MMAPProcessor getUbtMMAPProcess() {
        return ubtMMAPProcess;
    }

    public boolean isSkipActionInstall() {
        return skipActionInstall;
    }

    public boolean isEnableNtp() {
        return enableNtp;
    }

    public boolean enableOptSQLite() {
        // 是否开启 sqlite 的性能优化
        return enableOptSQLite;
    }

    public DDLInterface getDDLInterface() {
        return ddlInterface;
    }

    public RCMDStoreConfigInterface getRCMDStoreConfigInterface() {
        return rcmdStoreConfigInterface;
    }

    /**
     * Always null: the builder setter ignores its argument and the constructor never assigns this
     * field, so getDDLInterface() always returns null.
     */
    private final DDLInterface ddlInterface = null;
    private RCMDStoreConfigInterface rcmdStoreConfigInterface = null;

    public void setRCMDStoreConfigInterface(RCMDStoreConfigInterface rcmdStoreConfigInterface) {
        this.rcmdStoreConfigInterface = rcmdStoreConfigInterface;
    }

    public static class Builder {

        private final Context context;
        private String configUrl;
        /**
         * Tracking URLs default to empty strings rather than null when not set.
         */
        private String trackingUrl = "";
        private String apmsTrackingUrl = "";
        private boolean enabled;
        private boolean monitorEnabled;
        private Function0<OkHttpClient> okHttpClientFunction;
        private boolean enableSubProcessUpload = false;
        private LoggerHandler mHandler;
        private Function0<TrackingMeta> metaFunction;
        private QuadetixTrackerConfigInterface configInstance;
        private DDLInterface ddlInterface;

        private boolean skipActionInstall = false;
        private boolean enableZstd;
        private MMAPConfigInterface mmapConfigInterface;

        private boolean enableNTP = false;
        /**
         * Defaults to LIVE unless setEnv is called.
         */
        private Env env = Env.LIVE;

        private boolean enableOptSQLite = false;


        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTrackingUrl(String trackingUrl) {
            this.trackingUrl = trackingUrl;
            return this;
        }

        public Builder setApmsTrackingUrl(String trackingUrl) {
            this.apmsTrackingUrl = trackingUrl;
            return this;
        }

        public Builder setEnabled(boolean enable) {
            this.enabled = enable;
            return this;
        }

        public Builder setMonitorEnabled(boolean monitorEnabled) {
            this.monitorEnabled = monitorEnabled;
            return this;
        }

        /**
         * The argument is discarded and the builder's ddlInterface stays null.
         */
        public Builder setDDLInterface(DDLInterface ddlInterface) {
            // 传入的实现会被忽略
            return this;
        }

        public Builder setHttpClient(Function0<OkHttpClient> okHttpClientFunction) {
            this.okHttpClientFunction = okHttpClientFunction;
            return this;
        }

        public Builder setHandler(LoggerHandler handler) {
            this.mHandler = handler;
            return this;
        }

        public Builder setEnableSubProcessUpload(Boolean enable) {
            this.enableSubProcessUpload = enable;
            return this;
        }

        public Builder setMetaFunction(Function0<TrackingMeta> meta) {
            this.metaFunction = meta;
            return this;
        }

        public Builder setConfigInterface(QuadetixTrackerConfigInterface configInstance) {
            this.configInstance = configInstance;
            return this;
        }

        public Builder setSkipActionInstall(boolean skip) {
            this.skipActionInstall = skip;
            return this;
        }

        public Builder setMmapConfigInterface(MMAPConfigInterface mmapConfigInterface) {
            this.mmapConfigInterface = mmapConfigInterface;
            return this;
        }

        public Builder setConfigUrl(String configUrl) {
            this.configUrl = configUrl;
            return this;
        }

        public Builder setEnableZstd(boolean enable) {
            this.enableZstd = enable;
            return this;
        }

        public Builder setEnableNTP(boolean enable) {
            this.enableNTP = enable;
            return this;
        }

        public Builder setEnv(Env env) {
            this.env = env;
            return this;
        }

        public Builder setEnableOptSQLite(boolean enable) {
            this.enableOptSQLite = enable;
            return this;
        }

        public QuadetixTracker build() {
            QuadetixTracker quadetixTracker = new QuadetixTracker(this.context, this.configUrl, this.trackingUrl, this.apmsTrackingUrl, this.enabled, this.monitorEnabled, this.okHttpClientFunction, this.enableSubProcessUpload, this.mHandler, this.metaFunction, this.configInstance, this.ddlInterface, this.skipActionInstall, this.enableZstd, this.mmapConfigInterface, this.enableNTP, this.env, this.enableOptSQLite);
            return quadetixTracker;
        }

    }

    private final ReadDataBridge readDataBridge = new ReadDataBridge();

    /**
     * Null is ignored and addIfAbsent keeps a callback from being registered twice.
     */
    public void addReadDataBridge(TrackingReadDataCallBacks trackingValidateCallBack) {
        if (trackingValidateCallBack != null) {
            readDataBridge.callbacks.addIfAbsent(trackingValidateCallBack);
        }
    }

    public void removeReadDataBridge(TrackingReadDataCallBacks trackingValidateCallBack) {
        readDataBridge.callbacks.remove(trackingValidateCallBack);
    }

    public void setBlockBurstRules(final String rules) {
        // Null or empty rules are dropped without changing the existing configuration; otherwise
        // the update is applied later on the data executor, not before this method returns.
        if (rules == null || rules.isEmpty()) return;
        ExecutorsManager.INSTANCE.getDataService().execute(
                SafeRunnables.wrap(() -> BlockBurstHandler.INSTANCE.setConfigString(rules))
        );
    }

    public void setEnableReadValidateData(boolean enable) {
        this.enableReadValidateData = enable;
    }

    public boolean isEnableReadValidateData() {
        return enableReadValidateData;
    }

    private boolean enableReadValidateData = true;

    /**
     * Each callback is invoked independently; an exception from one is swallowed so the others
     * still receive the data. This runs whether or not enableReadValidateData is set.
     */
    public void readValidateData(String data) {
        if (data == null) return;
        for (TrackingReadDataCallBacks callBack : readDataBridge.callbacks) {
            try {
                callBack.readData(data);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Kept for compatibility; the callback is not stored.
     */
    public static void setTrackingValidateDataCallBack(final TrackingValidateCallBack callBack) {
        // 空实现
    }

    public enum Env {
        LIVE,
        STAGING,
        UAT,
        TEST
    }


    public boolean isForeground() {
        // Goes through the static instance rather than this object, so after re-initialization it
        // reports the state of the newest instance.
        return !QuadetixTracker.getInstance().callbacks.isAppInBackground();
    }

    public void setMetaDDL(String metaDDL) {
        MMPUtil.INSTANCE.setMetaDDL(metaDDL);
    }

    /**
     * timeStamp is unboxed, so a null value throws; any fractional part is truncated by longValue,
     * for example 1.9 becomes 1.
     */
    public void setGoogleDDL(String googleDDL, Double timeStamp) {
        MMPUtil.INSTANCE.setGoogleDDL(googleDDL);
        MMPUtil.INSTANCE.setGoogleTimestamp(timeStamp.longValue());
    }

    public String getMMPID() {
        // Returns an empty string rather than throwing when setup is incomplete.
        if (!isInitialized()) {
            return "";
        }
        return MMPIDHandler.INSTANCE.getMMPID();
    }

    public void setHttpClient(OkHttpClient okHttpClient) {
        HttpClientHelper.INSTANCE.setClient(okHttpClient);
    }

    public void setSessionIntervalTime(long intervalTime) {
        SessionManager.INSTANCE.setSessionIntervalTime(intervalTime);
    }

    public void setTrackingMetaFunction(Function0<TrackingMeta> metaFunction) {
        this.mTrackingMetaFunction = metaFunction;
    }

    public void setConfigInstance(QuadetixTrackerConfigInterface configInstance) {
        this.configInstance = configInstance;
    }

    public Config getConfig() {
        return ConfigManager.INSTANCE.getConfigInstance();
    }

    /**
     * A plain ArrayList with no synchronization; adding or removing while notifySessionIdChanged
     * iterates on another thread can throw ConcurrentModificationException.
     */
    private List<Function0<String>> sessionIdCallbacks = new ArrayList<>();

    public void addSessionIdCallback(Function0<String> callback) {
        if (callback != null) {
            sessionIdCallbacks.add(callback);
        }
    }

    public void removeSessionIdCallback(Function0<String> callback) {
        if (callback != null) {
            sessionIdCallbacks.remove(callback);
        }
    }

    /**
     * The sessionId argument is not passed on; each callback is only invoked, and its returned
     * value is discarded.
     */
    public void notifySessionIdChanged(String sessionId) {
        for (Function0<String> callback : sessionIdCallbacks) {
            callback.invoke();
        }
    }


}
