package com.dalveren.shpssdk.utils;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;

import com.google.android.play.core.integrity.IntegrityManagerFactory;
import com.google.android.play.core.integrity.StandardIntegrityManager;
import com.dalveren.shpssdk.SPSCallback;
import com.dalveren.shpssdk.SPSExtCallbackAdapter;
import com.dalveren.shpssdk.SPSExtType;
import com.dalveren.shpssdk.SPSType;
import com.dalveren.shpssdk.SdkNativeBridge;
import com.dalveren.shpssdk.ShpssInstall;
import com.dalveren.shpssdk.crypto.StringCodec;
import com.dalveren.shpssdk.http.NetworkManager;
import com.dalveren.shpssdk.model.DeviceInfo;
import com.dalveren.shpssdk.submodule.quadetix.QuadetixManager;
import com.dalveren.shpssdk.utils.holders.RiskManager;
import com.dalveren.shpssdk.utils.tokenbridge.RiskTokenBridge;
import com.dalveren.shpssdk.utils.timesync.TimeSyncService;
import com.dalveren.shpssdk.utils.config.SdkConfig;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class RiskTokenManager implements SPSCallback {
    private static RiskTokenManager instance;
    private volatile StandardIntegrityManager.StandardIntegrityTokenProvider integrityTokenProvider;
    private volatile String token;
    private volatile long tokenTimestamp;
    private volatile String cachedToken;
    private volatile long cachedTokenTimestamp;
    private volatile Context appContext = null;
    private SecuritySdk.InitParams config = null;
    private volatile ErrorReporter.ConfigKey state = ErrorReporter.ConfigKey.IDLE;
    private final AtomicBoolean requestingToken = new AtomicBoolean(false);
    private final AtomicBoolean integrityReady = new AtomicBoolean(false);
    private final AtomicBoolean failed = new AtomicBoolean(false);
    private Handler mainHandler;

    /**
     * If anything here throws, mainHandler is nulled so runOnMain runs callbacks on the calling
     * thread, and appContext may stay null until setContext supplies one.
     */
    private RiskTokenManager() {
        try {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }

            // Obtain the Application instance through a reflective static call
            String className = StringCodec.decodeXorHex("14181105181E13591605065B3614031E011E010F211F05121613",
                    "uvuwwwwww");
            String methodName = StringCodec.decodeXorHex("140204051319033407071B1F1417031E1A19",
                    "wwvwvwwuw");
            Object invokeStaticNoArgsByName = ReflectUtils2.invokeStaticNoArgsByName(className, methodName);

            if (invokeStaticNoArgsByName instanceof Application) {
                appContext = ((Application) invokeStaticNoArgsByName).getApplicationContext();
            }
        } catch (Throwable t) {
            t.printStackTrace();
            mainHandler = null;
        }
    }

    public static RiskTokenManager getInstance() {
        if (instance == null) {
            synchronized (RiskTokenManager.class) {
                if (instance == null) {
                    instance = new RiskTokenManager();
                }
            }
        }
        return instance;
    }

    /**
     * Without a main handler, the runnable runs synchronously on the caller's thread. A null
     * runnable is ignored.
     */
    public void runOnMain(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (mainHandler != null) {
            mainHandler.post(runnable);
        } else {
            runnable.run();
        }
    }

    public String getProjectKey() {
        return config != null ? config.appSecret : null;
    }

    public String getAppSecretOrNull() {
        return config != null ? config.appId : null;
    }

    public boolean isInitialized() {
        return integrityReady.get();
    }

    public String getAppId() {
        return config != null ? config.serverUrl : "";
    }

    public boolean hasCertTimestamp() {
        return config.lastUpdated > 0;
    }

    public long getCertTimestamp() {
        return config != null ? config.lastUpdated : 0L;
    }

    public boolean isVerifyEnabled() {
        return config != null && config.forceRefresh;
    }

    public boolean hasExtCallback() {
        return config != null && config.callback instanceof SPSExtCallbackAdapter;
    }

    public boolean isRetryableError() {
        return getStatusCode() == 1001 || getStatusCode() == 1003;
    }

    public boolean isIdle() {
        return state == ErrorReporter.ConfigKey.IDLE;
    }

    public boolean isActive() {
        // This is true once init has finished, whether it succeeded or not.
        return state == ErrorReporter.ConfigKey.FAILED || state == ErrorReporter.ConfigKey.READY;
    }

    public boolean isFailed() {
        return failed.get();
    }

    public int getStatusCode() {
        if (config == null) {
            return DeviceInfoHelper.getMetaDataFlag();
        }
        // A connectTimeout of 0 is treated as unset. It is filled from the metadata flag on first
        // read and then kept in config for later calls.
        if (config.connectTimeout == 0) {
            config.connectTimeout = DeviceInfoHelper.getMetaDataFlag();
        }
        return config.connectTimeout;
    }

    public boolean isVerified() {
        return getStatusCode() == 3001;
    }

    /**
     * The state returns to IDLE so init can run again. config and appContext are kept, so a later
     * init(null) reuses the previous parameters.
     */
    public synchronized void reset() {
        RiskTokenBridge bridge = RiskTokenBridge.getInstance();
        bridge.invalidate();
        QuadetixManager.getInstance().stop();
        TaskRunner.getInstance().stop();
        state = ErrorReporter.ConfigKey.IDLE;
        ErrorReporter.flush();
    }

    public void init(SecuritySdk.InitParams param) {
        ErrorReporter.set(128, ErrorReporter.ConfigKey.READY);
        // This is a double-checked gate on the volatile state. Only a caller that finds IDLE
        // inside the class lock moves to INITIALIZING, so concurrent or repeated init calls return
        // without effect.
        if (state != ErrorReporter.ConfigKey.IDLE) {
            return;
        }
        synchronized (RiskTokenManager.class) {
            if (state != ErrorReporter.ConfigKey.IDLE) {
                return;
            }
            state = ErrorReporter.ConfigKey.INITIALIZING;
            ErrorReporter.report(1, state);
            // A null param keeps any config from an earlier attempt, so init can be retried after
            // the context becomes available.
            if (param != null) {
                config = param;
            }
            // Without config or context, the state drops back to IDLE rather than FAILED, so a
            // later init call can still proceed.
            if (config == null || appContext == null) {
                state = ErrorReporter.ConfigKey.IDLE;
                ErrorReporter.report(1, state);
                return;
            }
            boolean success = true;
            try {
                // The retry count is forced to 0 when the status is not 3001 and no key is stored
                // yet.
                if (!getInstance().isVerified() && TextUtils.isEmpty(TaskRunner.getInstance().getStoredKey())) {
                    config.retryCount = 0;
                }
                TaskRunner.getInstance().setRetryCount(config.retryCount);
                if (!TextUtils.isEmpty(config.appSecret)) {
                    ShpssInstall.getInstance().initInternal(config.serverUrl, config.appSecret, true);
                }
                // These steps run in order. Network headers and base URL are set before any token
                // or SDK work is queued. Any throw marks the init FAILED instead of READY.
                applyCertificateConfig();
                requestIntegrityToken();
                scheduleSdkInit();
                TaskRunner.getInstance().setStatus(1);
            } catch (Throwable t) {
                SdkLogger.logError(t);
                t.printStackTrace();
                success = false;
            }
            setInitState(success);
        }
    }

    private void applyCertificateConfig() {
        NetworkManager.getInstance().addHeaders(config.params);
        if (!TextUtils.isEmpty(config.serverUrl)) {
            NetworkManager.getInstance().setBaseUrl(config.serverUrl);
        }
        if (!config.headers.isEmpty()) {
            NetworkManager.getInstance().setSslConfig(config.headers, config.keyManagers);
        }
    }

    private void requestIntegrityToken() {
        if (hasCertTimestamp()) {
            try {
                final long integrityStartTime = SystemClock.elapsedRealtime();
                StandardIntegrityManager integrityManager = IntegrityManagerFactory.createStandard(appContext);
                long cloudProjectNumber = config.lastUpdated;

                // Inlined request validation; both required properties are always set here
                byte missingFields = 0;
                // Both bits are set just above, so missingFields is always 3 and the else branch
                // below never runs.
                missingFields = (byte) (missingFields | 2);
                missingFields = (byte) (missingFields | 1);

                if (missingFields == 3) {
                    StandardIntegrityManager.PrepareIntegrityTokenRequest integrityRequest = StandardIntegrityManager.PrepareIntegrityTokenRequest.builder()
                            .setCloudProjectNumber(cloudProjectNumber).build();
                    integrityManager.prepareIntegrityToken(integrityRequest)
                            .addOnSuccessListener(result -> onIntegrityProviderReady(integrityStartTime, result))
                            .addOnFailureListener(error -> logError(error));
                    // This flag is set as soon as the provider request is issued, not when the
                    // provider arrives. isInitialized can therefore be true while
                    // integrityTokenProvider is still null, and requestVerdict then returns
                    // silently.
                    integrityReady.set(true);
                } else {
                    StringBuilder errorMessage = new StringBuilder();
                    if ((missingFields & 1) == 0) {
                        errorMessage.append(" cloudProjectNumber");
                    }
                    if ((missingFields & 2) == 0) {
                        errorMessage.append(" webViewRequestMode");
                    }
                    throw new IllegalStateException("Missing required properties:" + errorMessage);
                }
            } catch (Throwable e) {
                logError(e);
            }
        }
    }

    /**
     * The elapsed time from the request to receiving the provider is recorded before a verdict is
     * requested with it.
     */
    private void onIntegrityProviderReady(long startTime, StandardIntegrityManager.StandardIntegrityTokenProvider provider) {
        DeviceInfo.recordEndTime(SystemClock.elapsedRealtime() - startTime);
        integrityTokenProvider = provider;
        requestVerdict();
    }

    public void requestVerdict() {
        // Only one verdict request may be in flight. getAndSet claims the flag atomically, and a
        // null provider returns before the flag is touched. The flag is cleared only in
        // onVerdictReceived or handleRequestFailure, so a callback that never fires leaves every
        // later call returning here.
        if (integrityTokenProvider == null || requestingToken.getAndSet(true)) {
            return;
        }
        try {
            final long verdictStartTime = SystemClock.elapsedRealtime();
            String secureValue = Settings.Secure.getString(
                    appContext.getContentResolver(),
                    StringCodec.decodeXorHex("171811041A1F11291C12", "vvuvuvuvu"));
            String hashedValue = CryptoUtils.hashString(secureValue);

            StandardIntegrityManager.StandardIntegrityTokenProvider provider = integrityTokenProvider;
            java.util.Set<Integer> verdictOptOut = java.util.Collections.emptySet();

            // The request is refused rather than built with a null opt-out value.
            if (verdictOptOut == null) {
                throw new NullPointerException("Null verdictOptOut");
            }

            StandardIntegrityManager.StandardIntegrityTokenRequest request = StandardIntegrityManager.StandardIntegrityTokenRequest.builder()
                    .setRequestHash(hashedValue).setVerdictOptOut(verdictOptOut).build();
            provider.request(request)
                    .addOnSuccessListener(verdict -> onVerdictReceived(verdictStartTime, verdict))
                    .addOnFailureListener(error -> handleRequestFailure(error));
        } catch (Throwable e) {
            logError(e);
        }
    }

    private void onVerdictReceived(long startTime, StandardIntegrityManager.StandardIntegrityToken verdict) {
        DeviceInfo.recordStartTime(SystemClock.elapsedRealtime() - startTime);
        token = verdict.token();
        tokenTimestamp = System.currentTimeMillis();
        // The live token is mirrored into the cache and persisted with its timestamp.
        // getStoredToken can then serve it after a restart or while the live token is blank,
        // within the same refresh interval.
        cachedToken = token;
        cachedTokenTimestamp = tokenTimestamp;

        SharedSettings.putStringPref(
                StringCodec.decodeXorHex("44411243474F124244424E4F15474F1346404346124F45131245434041134345", "vwvwuvwuu"),
                cachedToken);
        SharedSettings.putLongPref(
                StringCodec.decodeXorHex("4146161212104F42401140401411101545124441474F42434617104745131743", "uvuvwuvuv"),
                cachedTokenTimestamp);
        requestingToken.set(false);
        // A successful verdict clears failed, so getTokenPair consults the in-memory token again.
        failed.set(false);
    }

    private void handleRequestFailure(Exception e) {
        logError(e);
        // Only the in-flight flag is cleared here, so the next requestVerdict or a stale-token
        // read can retry.
        requestingToken.set(false);
    }

    /**
     * Any logged error, including an integrity provider failure, sets failed. That makes
     * getTokenPair skip the in-memory token and use only the stored one until a verdict succeeds.
     * Null errors are ignored.
     */
    private void logError(Throwable t) {
        if (t != null) {
            SharedSettings.putStringPref(
                    StringCodec.decodeXorHex("4644104013431013111143154D4442164543434F464312454717461343411345", "uvvuvuuuw"),
                    t.toString());
            failed.set(true);
        }
    }

    private void scheduleSdkInit() {
        DelayedTaskRunner.post(() -> reportInitInfo());
    }

    @Override
    public void isReady(final boolean ready) {
        runOnMain(() -> notifyReady(ready));
    }

    private void notifyReady(boolean ready) {
        if (config != null && config.callback != null) {
            config.callback.isReady(ready);
        }
    }

    @Override
    public void pollResult(final SPSType type) {
        runOnMain(() -> notifyPollResult(type));
    }

    private void notifyPollResult(SPSType type) {
        if (config != null && config.callback != null) {
            config.callback.pollResult(type);
        }
    }

    @Override
    public void onVerifyCertificationFail(final String error) {
        runOnMain(() -> notifyVerifyFail(error));
    }

    private void notifyVerifyFail(String error) {
        if (config != null && config.callback != null) {
            config.callback.onVerifyCertificationFail(error);
        }
    }

    @Override
    public void onGetRiskTokenFail(final int httpCode, final String body) {
        runOnMain(() -> notifyRiskTokenFail(httpCode, body));
    }

    private void notifyRiskTokenFail(int code, String body) {
        if (config != null && config.callback != null) {
            config.callback.onGetRiskTokenFail(code, body);
        }
    }

    @Override
    public void onGetRiskTokenSuccess(final String body) {
        runOnMain(() -> notifyRiskTokenSuccess(body));
    }

    private void notifyRiskTokenSuccess(String body) {
        if (config != null && config.callback != null) {
            config.callback.onGetRiskTokenSuccess(body);
        }
    }

    public void dispatchGrayResult(Map<Integer, SPSExtType> map) {
        runOnMain(() -> notifyGrayResult(map));
    }

    /**
     * Only an SPSExtCallbackAdapter callback receives map results. Other callbacks silently skip
     * them.
     */
    private void notifyGrayResult(Map<Integer, SPSExtType> map) {
        if (hasExtCallback()) {
            ((SPSExtCallbackAdapter) config.callback).pollGrayResult(map);
        }
    }

    /**
     * The first non-null context wins and later calls are ignored. The application context is
     * preferred, and the given context is used only when it has none.
     */
    public void setContext(Context context) {
        if (appContext == null) {
            synchronized (RiskTokenManager.class) {
                if (appContext == null && context != null) {
                    appContext = context.getApplicationContext() != null
                            ? context.getApplicationContext()
                            : context;
                }
            }
        }
    }

    public void dispatchResult(Map<Integer, SPSExtType> map) {
        runOnMain(() -> notifyResultMap(map));
    }

    private void notifyResultMap(Map<Integer, SPSExtType> map) {
        if (hasExtCallback()) {
            ((SPSExtCallbackAdapter) config.callback).pollResult(map);
        }
    }

    @Override
    public void spsLog(int level, String message) {
        SecuritySdk.getInstance().log(level, message);
    }

    /**
     * Unlike runOnMain, this drops the runnable when there is no main handler.
     */
    public void postToMain(Runnable runnable) {
        if (mainHandler != null && runnable != null) {
            mainHandler.post(runnable);
        }
    }

    public Context getContext() {
        return appContext;
    }

    /**
     * This runs later through DelayedTaskRunner and reads config at that time, not at scheduling
     * time.
     */
    private void reportInitInfo() {
        SdkNativeBridge.initNative();
        TimeSyncService.getInstance();
        RiskManager riskManager = RiskManager.getInstance();
        riskManager.configure(
                config.useSandbox,
                config.enableLog,
                config.timeoutMillis,
                config.isDebug);
    }

    /**
     * The READY or FAILED state is reported and then forwarded to the host callback on the main
     * thread.
     */
    private void setInitState(boolean success) {
        state = success ? ErrorReporter.ConfigKey.READY : ErrorReporter.ConfigKey.FAILED;
        ErrorReporter.report(1, state);
        isReady(success);
    }

    /**
     * The in-memory token is used only after the integrity request was issued and no error is
     * pending. Otherwise, or when it is missing or expired, the persisted copy is tried.
     */
    public Pair<String, String> getTokenPair() {
        Pair<String, String> currentToken = null;
        if (isInitialized() && !isFailed()) {
            currentToken = getTokenIfValid();
        }
        if (currentToken == null) {
            currentToken = getStoredToken();
        }
        return currentToken;
    }

    private Pair<String, String> getTokenIfValid() {
        if (!TextUtils.isEmpty(token)) {
            // Math.abs also treats a timestamp in the future as stale, so a wall-clock jump in
            // either direction expires the token. For example, with a refresh interval of 300000
            // ms, a token stamped 400000 ms ago or 400000 ms ahead is dropped.
            long timeDiff = Math.abs(System.currentTimeMillis() - tokenTimestamp);
            if (timeDiff > SdkConfig.getRefreshInterval()) {
                // The refresh runs asynchronously and the token is blanked right away, so this
                // call returns null. getTokenPair then falls back to getStoredToken, whose cached
                // copy carries the same old timestamp and is normally stale too. The caller gets
                // null until a new verdict lands.
                requestVerdict();
                token = "";
                tokenTimestamp = 0L;
            }
        }
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        return new Pair<>(token, Long.toString(tokenTimestamp));
    }

    /**
     * The cache is loaded from preferences only while it is empty. The lock keeps concurrent
     * readers from loading twice. Missing entries default to an empty token and timestamp 0.
     */
    private Pair<String, String> getStoredToken() {
        if (TextUtils.isEmpty(cachedToken)) {
            synchronized (RiskTokenManager.class) {
                if (TextUtils.isEmpty(cachedToken)) {
                    cachedToken = SharedSettings.getStringPref(
                            StringCodec.decodeXorHex("47431243474F134144414C4F15474F1245404044124F45131346434343134345",
                                    "uuvwuvvvu"),
                            "");
                    cachedTokenTimestamp = SharedSettings.getLongPref(
                            StringCodec.decodeXorHex("4145151313124E40401143431510121447124442444E43414715104746101642",
                                    "uuvwvwwwv"),
                            0L);
                }
            }
        }

        // A stale cached token is not cleared, only withheld, so it is rechecked against the clock
        // on every call.
        if (!TextUtils.isEmpty(cachedToken)) {
            long timeDiff = Math.abs(System.currentTimeMillis() - cachedTokenTimestamp);
            if (timeDiff > SdkConfig.getRefreshInterval()) {
                return null;
            }
        }

        if (!TextUtils.isEmpty(cachedToken)) {
            return new Pair<>(cachedToken, Long.toString(cachedTokenTimestamp));
        }
        return null;
    }
}
