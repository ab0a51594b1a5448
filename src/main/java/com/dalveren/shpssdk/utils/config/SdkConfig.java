package com.dalveren.shpssdk.utils.config;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.shpssdk.ParcelResult;
import com.dalveren.shpssdk.SdkNativeBridge;
import com.dalveren.shpssdk.crypto.StringCodec;
import com.dalveren.shpssdk.utils.DeviceInfoHelper;
import com.dalveren.shpssdk.utils.ErrorReporter;
import com.dalveren.shpssdk.utils.RiskTokenManager;
import com.dalveren.shpssdk.utils.SdkLogger;
import com.dalveren.shpssdk.utils.SharedSettings;
import com.dalveren.shpssdk.utils.tokenbridge.RiskTokenBridge;
import com.dalveren.shpssdk.utils.timesync.TimeSyncService;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds SDK settings from three sources: a local map, a remote map and single values read straight
 * from SharedSettings. Most key names are decoded once during class initialisation.
 */
public final class SdkConfig {
    private static final String syncTimeKey = StringCodec.decodeXorHex("050704291E1A0702", "vwwvuvuvw");
    private static final String lastSyncKey = StringCodec.decodeXorHex("040605281C19040401", "wvvwwuwvu");
    private static final String localeKey = StringCodec.decodeXorHex("1E141B12151110", "uwwvvwwwu");
    public static final String keyPrimary = StringCodec.decodeXorHex("1D141912141112130704", "vwuvwwuvu");
    public static final String keySecondary = StringCodec.decodeXorHex("1D06161A13151111120404", "vvuvwvwvw");
    public static final String keyTertiary = StringCodec.decodeXorHex("1E161A1315131217051C071304130707", "uuvwvuuvu");
    private static final String sessionKey = StringCodec.decodeXorHex("1C1716131204", "wvuuuwuwu");
    public static final String refreshTtlKey = StringCodec.decodeXorHex("011C181344", "uuuvuwwww");
    public static final String cacheTtlKey = StringCodec.decodeXorHex("021E1A1247", "vwwwuvuuw");
    public static final String syncIntervalKey = StringCodec.decodeXorHex("021C1B1045", "vuvuvuwvw");
    public static final String enabledKey = StringCodec.decodeXorHex("0402581803", "wvuvwuwuw");
    public static final String blockedListKey = StringCodec.decodeXorHex("0503581D05", "vwuuvuvwv");
    public static final String socketTimeoutKey = StringCodec.decodeXorHex("04025A0118", "wvwuwvuwv");
    public static final String maxAttemptsKey = StringCodec.decodeXorHex("0501580515", "vuuwvuuuv");
    public static final String requestTimeoutKey = StringCodec.decodeXorHex("05035A0503", "vwwwwuvvu");
    private static final String deviceKey = StringCodec.decodeXorHex("1C160415131106", "wwwvuvuwu");
    public static final String retryIntervalKey = StringCodec.decodeXorHex("041F", "wvwvwwvuv");
    public static final String maxRetriesKey = StringCodec.decodeXorHex("0512", "vwwuwvwuw");
    public static final String batchSizeKey = StringCodec.decodeXorHex("0502", "vvvuvvuuu");
    public static final String tokenStorageKey = StringCodec.decodeXorHex("060F5B031C1A13", "uuvwuwvwu");
    public static final String keyLong1 = StringCodec.decodeXorHex("4547134013411013111240164D4440164543404C454312474717461040421345", "vuuuvwuuw");
    public static final String keyLong2 = StringCodec.decodeXorHex("47401142454E104244414F4C14454E1146404047114E47121045434340104247", "uvuvwwuuu");
    public static final String keyLong3 = StringCodec.decodeXorHex("4145151210124E40411143431413121447134442444F40414715114746101741", "uuvvuwwww");
    public static final String keyLong4 = StringCodec.decodeXorHex("164C104D4C441113464342464717171542451643414C4345124F141447114310", "wuuuuvwww");
    public static final String debugKey = StringCodec.decodeXorHex("46404543404317474112461041421544114E424F47164347454D414E1317424F", "wwvwwwuuw");
    /**
     * Double-checked locking in getInstance depends on this field being volatile, so other threads
     * never see a partly built instance.
     */
    public static volatile SdkConfig instance;
    private final AtomicBoolean keyOneDirty = new AtomicBoolean(false);
    private final AtomicBoolean keyTwoDirty = new AtomicBoolean(false);
    private final AtomicBoolean keyThreeDirty = new AtomicBoolean(false);
    private final HashMap<String, String> localConfig = new HashMap<>();
    private final HashMap<String, String> remoteConfig = new HashMap<>();
    private volatile long syncTime;
    private volatile String persistedToken;
    private volatile String token;

    /**
     * Restores the sync time and both config maps from preferences. A missing value gives 0 or an
     * empty string, and that leaves the map empty.
     */
    private SdkConfig() {
        syncTime = SharedSettings.getLongPref(StringCodec.decodeXorHex("060705281E1A0703", "uwvwuvuwu"), 0L);
        parseInto(localConfig, SharedSettings.getStringPref(StringCodec.decodeXorHex("1E1716101205", "uvuvuvvuv"), ""));
        parseInto(remoteConfig, SharedSettings.getStringPref(StringCodec.decodeXorHex("1C160614101205", "wwuwvuvuv"), ""));
    }

    public static SdkConfig getInstance() {
        if (instance == null) {
            synchronized (SdkConfig.class) {
                if (instance == null) {
                    instance = new SdkConfig();
                }
            }
        }
        return instance;
    }

    /**
     * The type of defVal decides the conversion. For example, a stored "15" with default 5 becomes
     * Integer 15. A value that does not parse, such as "abc", falls back to defVal. If defVal is a
     * String or any other type, the raw string is returned unconverted.
     */
    private static <T> T getTypedValue(Map<String, String> data, String key, T defVal) {
        T converted;
        try {
            if (data != null && data.containsKey(key)) {
                String value = data.get(key);
                if (value == null) {
                    return defVal;
                }

                if (defVal instanceof Long) {
                    converted = (T) Long.valueOf(value);
                    return converted;
                }

                if (defVal instanceof Integer) {
                    converted = (T) Integer.valueOf(value);
                    return converted;
                }

                if (defVal instanceof Float) {
                    converted = (T) Float.valueOf(value);
                    return converted;
                }

                if (defVal instanceof Double) {
                    converted = (T) Double.valueOf(value);
                    return converted;
                }

                converted = (T) value;
                return converted;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return defVal;
    }

    public static long getConnectTimeout() {
        // Clamps the value to the range 100..60000. When the native read fails it returns 0, which
        // becomes 100.
        return Math.max(100L, Math.min(readLongConfig(67), 60000L));
    }

    public static long getReadTimeout() {
        // Clamps to 500..10000, so a failed read gives 500.
        return Math.max(500L, Math.min(readLongConfig(62), 10000L));
    }

    public static long getRefreshInterval() {
        // Clamps to 60000..1800000, so a failed read gives 60000.
        return Math.max(60000L, Math.min(readLongConfig(68), 1800000L));
    }

    /**
     * 解析键值对字符串并写入 map
     */
    private synchronized void parseInto(HashMap<String, String> map, String value) {
        // The map is cleared first, so an empty or null value wipes all previous entries rather
        // than leaving them in place.
        map.clear();
        if (TextUtils.isEmpty(value)) {
            return;
        }
        try {
            String[] parts = value.split(StringCodec.decodeXorHex("51", "wvuvuvvwv"));
            if (parts.length <= 0) {
                return;
            }
            for (int i = 0; i < parts.length; i++) {
                try {
                    String entry = parts[i];
                    String[] keyValue = entry.split(StringCodec.decodeXorHex("4B", "vvwvwwvvw"));
                    // Keeps only entries that split into exactly two non-empty parts. Malformed or
                    // empty entries are dropped silently. A repeated key keeps its last value.
                    if (keyValue.length == 2 && !TextUtils.isEmpty(keyValue[0]) && !TextUtils.isEmpty(keyValue[1])) {
                        map.put(keyValue[0], keyValue[1]);
                    }
                } catch (Throwable inner) {
                    inner.printStackTrace();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Returns 0 when the native call does not report code 1, when the value is empty, or when it
     * does not parse. The callers' clamps turn that 0 into their minimum.
     */
    private static long readLongConfig(int code) {
        ParcelResult result = SdkNativeBridge.callWithCode(code);
        if (result.resultCode == 1 && !TextUtils.isEmpty(result.resultValue)) {
            try {
                return Long.parseLong(result.resultValue);
            } catch (Throwable ex) {
                return 0L;
            }
        }
        return 0L;
    }

    /**
     * 更新变量
     */
    public synchronized void updateConfig(String value) {
        // The raw string is persisted before parsing, so it survives a restart and is read again
        // by the constructor.
        SharedSettings.putStringPref(deviceKey, value);
        parseInto(remoteConfig, value);
    }

    public String getToken() {
        return this.token;
    }

    /**
     * 获取最大重试次数
     */
    public int getMaxRetries() {
        return getTypedValue(remoteConfig, maxRetriesKey, 5);
    }

    public int getBatchSize() {
        return getTypedValue(remoteConfig, batchSizeKey, 200);
    }

    /**
     * 获取一些动态变量
     */
    public String resolveFlag(String key) {
        // Returns "" for an empty key or an empty stored value. Reading one of the three tracked
        // keys marks it dirty, so flushPending clears it later.
        if (!TextUtils.isEmpty(key)) {
            String value = SharedSettings.getStringPref(key, "");
            if (!TextUtils.isEmpty(value)) {
                AtomicBoolean target;
                if (TextUtils.equals(key, keySecondary)) {
                    target = keyTwoDirty;
                } else if (TextUtils.equals(key, keyPrimary)) {
                    target = keyOneDirty;
                } else if (TextUtils.equals(key, keyTertiary)) {
                    target = keyThreeDirty;
                } else {
                    return value;
                }

                target.getAndSet(true);
                return value;
            }

        }
        return "";
    }

    /**
     * 获取 socket 超时
     */
    public int getSocketTimeout() {
        int socketTimeout = getTypedValue(localConfig, socketTimeoutKey, 10000);
        // Zero or negative configured values fall back to 10000.
        return socketTimeout > 0 ? socketTimeout : 10000;
    }

    /**
     * 获取请求超时
     */
    public int getRequestTimeout() {
        int requestTimeout = getTypedValue(localConfig, requestTimeoutKey, 60000);
        // Zero or negative configured values fall back to 60000.
        return requestTimeout > 0 ? requestTimeout : 60000;
    }

    /**
     * 获取重试间隔时间
     */
    public int getRetryInterval() {
        return getTypedValue(remoteConfig, retryIntervalKey, 10);
    }

    public String getStoredDevice() {
        return SharedSettings.getStringPref(deviceKey, "");
    }

    /**
     * Returns the in-memory copy only. It never triggers a native fetch, unlike getOrFetchToken.
     */
    public String getCachedToken() {
        if (persistedToken == null) {
            return "";
        }
        return persistedToken;
    }

    /**
     * 更新本地配置
     */
    public synchronized void setSessionId(String value) {
        SharedSettings.putStringPref(sessionKey, value);
        parseInto(localConfig, value);
    }

    public boolean isEnabled() {
        return 1 == getTypedValue(localConfig, enabledKey, 1);
    }

    /**
     * 存储token
     */
    public synchronized void saveToken(boolean fetchNew, String value) {
        // Empty values are ignored, so an existing token is never overwritten with "".
        if (TextUtils.isEmpty(value)) {
            return;
        }
        token = value;
        // Only when fetchNew is false is the value also stored as persistedToken, passed to native
        // code, used to clear status flags and forwarded to RiskTokenBridge.
        if (!fetchNew) {
            persistedToken = value;
            ErrorReporter.setStatusFlag(16, 0, false);
            ErrorReporter.setStatusFlag(16, 1, false);
            SdkNativeBridge.invokeNative(4095, value);

            // 写入安装时间
            String status;
            Context context = RiskTokenManager.getInstance().getContext();
            if (context != null) {
                String installTime = DeviceInfoHelper.getAppInstallTime(context);
                if (!TextUtils.isEmpty(installTime)) {
                    ParcelResult result = SdkNativeBridge.invokeNative(58, value + StringCodec.decodeXorHex("51", "wuuuvvwwv") + installTime);
                    status = StringCodec.decodeXorHex("424D4A", "wuwwvwwwu") + result.resultCode;
                } else {
                    status = StringCodec.decodeXorHex("434D4A121107263E373307054C571E1B050217191B221E1A10561F055519031B1B55190456101A06030E", "vuwvwwuvv");
                }
            } else {
                status = StringCodec.decodeXorHex("404F4A131107263F373005054D57141A1902100F03571E04551903191B", "uwwwwwuwv");
            }
            SdkLogger.logError(status);
            RiskTokenBridge.getInstance().updateToken(value);
        }
    }

    /**
     * true 需要刷新配置
     */
    public boolean isRefreshDue() {
        // A sync time of 0 or less, meaning none has been recorded, never counts as due.
        if (syncTime <= 0) {
            return false;
        }

        long current = TimeSyncService.getSyncedTimeMillis();
        // Default TTL is 7200 s, so with syncTime T a refresh is due once the synced time passes T
        // + 7,200,000 ms.
        return current > syncTime + getCacheTtlMs();
    }

    /**
     * 保存同步时间
     */
    public synchronized void setSyncTime(long value) {
        syncTime = value;
        SharedSettings.putLongPref(syncTimeKey, syncTime);
    }

    /**
     * With the defaults, 10 * 5 * 200 * 2 = 20000. The result is never below 10000. The product is
     * computed in int, so very large configured values overflow before Math.max is applied.
     */
    public long getMaxCacheBytes() {
        return Math.max(
                Math.round(
                        getInstance().getRetryInterval()
                                * getInstance().getMaxRetries()
                                * getInstance().getBatchSize() * 2),
                10000);
    }

    public boolean isTestEnv() {
        String value = SharedSettings.getStringPref(debugKey, StringCodec.decodeXorHex("46", "vuuvuvwvw"));
        return TextUtils.equals(value, StringCodec.decodeXorHex("47", "vwwuvwvuu"));
    }

    public int getMinRetryCount() {
        int count = getTypedValue(localConfig, maxAttemptsKey, 3);
        // Zero is allowed here. Only negative values fall back to 3.
        return count >= 0 ? count : 3;
    }

    public boolean isSyncDue() {
        if (syncTime <= 0) {
            return false;
        }

        // The TTL is stored in seconds. The default of 300 gives 300,000 ms after syncTime.
        long expiresIn = getTypedValue(localConfig, refreshTtlKey, 300L) * 1000;
        return TimeSyncService.getSyncedTimeMillis() > syncTime + expiresIn;
    }

    /**
     * 重置
     */
    public synchronized void reset() {
        RiskTokenBridge.getInstance().invalidate();
        token = "";
        persistedToken = "";
        // While the bridge is still active, native storage and the stored preference are left
        // intact. Only the in-memory tokens and the status are reset.
        if (RiskTokenBridge.getInstance().isActive()) {
            ErrorReporter.resetStatus(16, ErrorReporter.ConfigKey.TOKEN);
            return;
        }
        // 清除存储
        SdkNativeBridge.invokeNative(4095, "");
        SharedSettings.removePref(tokenStorageKey);
        ErrorReporter.resetStatus(16, ErrorReporter.ConfigKey.TOKEN);
    }

    /**
     * 保存上次拉取配置的时间
     */
    public synchronized void saveFetchTime(long time) {
        // Zero or a negative time means "now" by the synced clock.
        SharedSettings.putLongPref(lastSyncKey, time > 0 ? time : TimeSyncService.getSyncedTimeMillis());
    }

    /**
     * Returns null, never an empty array, when the list is empty or when splitting fails.
     */
    public String[] getBlockedList() {
        String value = getTypedValue(localConfig, blockedListKey, "");
        if (TextUtils.isEmpty(value)) {
            return null;
        }

        try {
            return value.split(StringCodec.decodeXorHex("59", "uvwvvvvww"));
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return null;
    }

    /**
     * 获取国家
     */
    public String getStoredLocale() {
        return SharedSettings.getStringPref(localeKey, "");
    }

    public boolean isSandbox() {
        String value = SharedSettings.getStringPref(keyLong4, StringCodec.decodeXorHex("47", "vwuwuwuvu"));
        return TextUtils.equals(value, StringCodec.decodeXorHex("47", "vvuuuvwww"));
    }

    public void setLocale(String locale) {
        if (!TextUtils.isEmpty(locale)) {
            SharedSettings.putStringPref(localeKey, locale);
        }
    }

    public long getCacheTtlMs() {
        return getTypedValue(localConfig, cacheTtlKey, 7200L) * 1000;
    }

    /**
     * 清空已读取过的动态变量
     */
    public void flushPending() {
        // Dirty flags are cleared here, so a key is written "" again only after it is read again.
        if (keyOneDirty.getAndSet(false)) {
            getInstance().put(keyPrimary, null);
        }
        if (keyTwoDirty.getAndSet(false)) {
            getInstance().put(keySecondary, null);
        }
        if (keyThreeDirty.getAndSet(false)) {
            getInstance().put(keyTertiary, null);
        }
    }

    public void put(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            // A null value is stored as "" rather than removing the key.
            SharedSettings.putStringPref(key, value == null ? "" : value);
        }
    }

    /**
     * Double-checked lazy fetch under the class lock. A native result code of 0 sets status flag 2
     * and leaves the token empty, so the next call tries the fetch again.
     */
    public String getOrFetchToken() {
        if (TextUtils.isEmpty(persistedToken)) {
            synchronized (SdkConfig.class) {
                if (TextUtils.isEmpty(persistedToken)) {
                    ParcelResult result = SdkNativeBridge.callWithCode(0xFFDA);
                    if (result.resultCode == 0) {
                        ErrorReporter.setStatusFlag(16, 2, true);
                    } else {
                        persistedToken = result.resultValue;
                        if (!TextUtils.isEmpty(persistedToken)) {
                            ErrorReporter.setStatusFlag(16, 0, true);
                        }
                    }
                }
            }
        }
        return persistedToken == null ? "" : persistedToken;
    }

    /**
     * 解析get Token
     */
    public String resolveToken() {
        String loginToken = RiskTokenBridge.getInstance().getToken();
        String selected;
        if (loginToken != null) {
            selected = loginToken;
        } else {
            String stored = getToken();
            // A login token from the bridge always wins. A stored token longer than 400 characters
            // is treated like a missing one and replaced by the persisted or fetched token.
            if (TextUtils.isEmpty(stored) || stored.length() > 400) {
                selected = getOrFetchToken();
            } else {
                selected = stored;
            }
        }
        return selected;
    }

    public boolean isCacheExpired() {
        long lastFetch = SharedSettings.getLongPref(lastSyncKey, 0L);
        // When no fetch time has been recorded, the cache always counts as expired.
        if (lastFetch <= 0) {
            return true;
        }

        // The default is 5 s, so a fetch at time T expires after T + 5000 ms.
        long interval = getTypedValue(localConfig, syncIntervalKey, 5L) * 1000;
        return TimeSyncService.getSyncedTimeMillis() > lastFetch + interval;
    }
}
