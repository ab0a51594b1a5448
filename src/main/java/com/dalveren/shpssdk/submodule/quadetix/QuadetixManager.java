package com.dalveren.shpssdk.submodule.quadetix;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.shpssdk.ParcelResult;
import com.dalveren.shpssdk.SdkNativeBridge;
import com.dalveren.shpssdk.crypto.StringCodec;
import com.dalveren.shpssdk.http.Callback2;
import com.dalveren.shpssdk.http.NetworkManager;
import com.dalveren.shpssdk.io.file.HttpResponse;
import com.dalveren.shpssdk.cursor.RawBodyWriter;
import com.dalveren.shpssdk.utils.DeviceInfoHelper;
import com.dalveren.shpssdk.utils.RiskTokenManager;
import com.dalveren.shpssdk.utils.SdkLogger;

import java.net.URL;

import org.json.JSONObject;

public final class QuadetixManager {

    private static final int HASH_BIT_LENGTH = 64;

    private static volatile QuadetixManager INSTANCE;

    private final Object lock = new Object();
    private final RiskTokenCache store = new RiskTokenCache();
    private String url = "";
    private long urlVersion;
    private boolean started;
    private boolean pendingUpload;
    private boolean uploading;

    private QuadetixManager() {
    }

    /**
     * Double-checked locking; this relies on INSTANCE being volatile so other threads never see a
     * half-built object.
     */
    public static QuadetixManager getInstance() {
        if (INSTANCE == null) {
            synchronized (QuadetixManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new QuadetixManager();
                }
            }
        }
        return INSTANCE;
    }

    public String getStoredId() {
        return store.getToken();
    }

    public void start() {
        UploadTask task;
        synchronized (lock) {
            started = true;
            task = takePendingTask();
        }
        // Submitted outside the lock because submitTask may call finishUpload, which takes the
        // lock again and may chain another task.
        submitTask(task);
    }

    public void stop() {
        synchronized (lock) {
            started = false;
            // Remembers that an upload is still owed, so a later start() resumes it when a URL is
            // known.
            pendingUpload = !TextUtils.isEmpty(url);
        }
    }

    public void setUrl(String value) {
        String normalized = normalizeUrl(value);
        if (TextUtils.isEmpty(normalized)) {
            SdkLogger.logWarning(StringCodec.decodeXorHex("1A1158044D561E1801161A1C125703051A", "wvuvwvwvw"));
            return;
        }
        UploadTask task;
        synchronized (lock) {
            if (!TextUtils.equals(url, normalized)) {
                url = normalized;
                // The version counter separates tasks for a URL that was changed away and then set
                // back, which the URL string alone cannot do.
                urlVersion++;
                store.setSeed(normalized);
            } else if (uploading) {
                return;
            }
            pendingUpload = true;
            task = takePendingTask();
        }
        submitTask(task);
    }

    /**
     * Caller must hold lock. At most one upload runs at a time: this sets uploading and clears
     * pendingUpload together. It returns null when stopped, already busy or without a URL.
     */
    private UploadTask takePendingTask() {
        if (!started || !pendingUpload || uploading || TextUtils.isEmpty(url)) {
            return null;
        }
        pendingUpload = false;
        uploading = true;
        return new UploadTask(url, urlVersion);
    }

    private void submitTask(UploadTask task) {
        if (task == null) {
            return;
        }
        try {
            NetworkManager.getInstance().runInBackground(new Runnable() {
                @Override
                public void run() {
                    runUpload(task);
                }
            });
        } catch (Throwable t) {
            SdkLogger.logWarning(StringCodec.decodeXorHex("18125B044D57121C06051402151F5710141C191012", "uuvvwwvuu"));
            // If the task cannot be scheduled, the in-flight flag is released here, or no later
            // upload could ever start.
            finishUpload();
        }
    }

    private void runUpload(UploadTask task) {
        doUpload(task);
    }

    private void doUpload(final UploadTask task) {
        try {
            // A task can become stale between being queued and running, because setUrl() bumps
            // urlVersion. Such tasks only release the uploading flag.
            if (!isCurrentTaskLocked(task)) {
                finishUpload();
                return;
            }

            final Context context = RiskTokenManager.getInstance().getContext();
            if (context == null) {
                SdkLogger.logWarning(StringCodec.decodeXorHex("1A105B044F55151A1803120E025500181400161E1A17171913", "wwvvuuvuv"));
                finishUpload();
                return;
            }

            String payload = SdkNativeBridge.postJsonRequest(store.getTokenFor(task.url), false, false, task.url);
            if (!isValidHash(payload)) {
                SdkLogger.logWarning(StringCodec.decodeXorHex("1A115B074C5605160F1B19171156031B1600161F1A14141A10", "wvvuvvuwv"));
                scheduleRetry(task);
                return;
            }
            // Checked again because setUrl() may have replaced the URL while the native call ran.
            // A stale payload must not be sent to the old endpoint.
            if (!isCurrentTaskLocked(task)) {
                finishUpload();
                return;
            }
            NetworkManager.getInstance().sendWithType(task.url, 1, new RawBodyWriter(payload), new Callback2() {
                @Override
                public void onSuccess(HttpResponse response) {
                    handleResponse(task, context, response);
                }

                @Override
                public void onFailure(int code, String message) {
                    SdkLogger.logWarning(StringCodec.decodeXorHex("18125B054C57041006001005035611171C1B10115A57151812104A", "uuvwvwvuw") + code);
                    finishUpload();
                }

                @Override
                public void onStart() {
                }
            });
        } catch (Throwable t) {
            SdkLogger.logWarning(StringCodec.decodeXorHex("18125A074C56041006001004015610171C1B1011", "uuwuvvvuw"));
            finishUpload();
        }
    }

    private void handleResponse(UploadTask task, Context context, HttpResponse response) {
        try {
            String body = response == null ? null : response.readBody();
            JSONObject root = TextUtils.isEmpty(body) ? null : new JSONObject(body);
            JSONObject inner = root == null ? null : root.optJSONObject(StringCodec.decodeXorHex("13170216", "wvvwuwvuv"));
            String token = inner == null ? "" : inner.optString(StringCodec.decodeXorHex("071F051D21181D1018", "uvvvuwvuv"));
            if (TextUtils.isEmpty(token)) {
                SdkLogger.logWarning(StringCodec.decodeXorHex("1A105B074C570412050718180613571F1900161B1F11", "wwvuvwvwv"));
                return;
            }
            synchronized (lock) {
                String message;
                // The URL may have changed while the request was in flight. A stale token is only
                // logged, never reported or stored.
                if (!isCurrentTask(task)) {
                    message = StringCodec.decodeXorHex("1B105B074F570603141A125607100405181B0512561C12191A051012", "vwvuuwuwu");
                } else {
                    if (!sendReport(context, task.url, token)) {
                        SdkLogger.logWarning(StringCodec.decodeXorHex("18105B044C5613130755041E17561516161F105710171F1A1211", "uwvvvvwuw"));
                    }
                    // Storing runs even when the report fails, so a token already received is not
                    // lost.
                    if (!store.storeAndVerify(task.url, token)) {
                        SdkLogger.logWarning(StringCodec.decodeXorHex("1B105A044D57031A1D1319571516141F105610161E1A1213", "vwwvwwwuv"));
                    }
                    message = StringCodec.decodeXorHex("1B105B054C5604031415120504", "vwvwvvwvw");
                }
                SdkLogger.logDebug(message);
            }
        } catch (Throwable t) {
            SdkLogger.logWarning(StringCodec.decodeXorHex("1A125B044D57051305071A180512571E180016191F12", "wuvvwwwvv"));
        } finally {
            // Runs on every path, including an empty token or a parse failure. This clears
            // uploading and starts any queued task; skipping it would block all later uploads.
            finishUpload();
        }
    }

    private void finishUpload() {
        UploadTask next;
        synchronized (lock) {
            uploading = false;
            next = takePendingTask();
        }
        submitTask(next);
    }

    /**
     * Returns "" for empty input, an unparsable URL, a disallowed protocol or a missing host.
     * Callers treat "" as rejection. The scheme prefix is added only when neither accepted prefix
     * is present.
     */
    private String normalizeUrl(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        String result = value.trim();
        if (!result.startsWith(StringCodec.decodeXorHex("1D020306054C5859", "uvwvvvwvv"))
                && !result.startsWith(StringCodec.decodeXorHex("1D0102054D5958", "uuvuwvwwv"))) {
            result = StringCodec.decodeXorHex("1F020105064C5859", "wvuuuvwvv") + result;
        }
        // Strips every trailing repeat, not just one, so a value with a doubled trailing character
        // normalizes the same as one with a single one.
        while (result.endsWith(StringCodec.decodeXorHex("58", "wuvuwuvwv"))) {
            result = result.substring(0, result.length() - 1);
        }
        try {
            URL parsed = new URL(result);
            String protocol = parsed.getProtocol();
            boolean allowed = StringCodec.decodeXorHex("1F02010506", "wvuuuvvuu").equalsIgnoreCase(protocol)
                    || StringCodec.decodeXorHex("1D010306", "uuwvwvuvu").equalsIgnoreCase(protocol);
            if (allowed && !TextUtils.isEmpty(parsed.getHost())) {
                return result;
            }
        } catch (Throwable ignored) {
            return "";
        }
        return "";
    }

    private boolean isCurrentTask(UploadTask task) {
        // Caller must hold lock. A task is current only if both its version and its URL match the
        // live state.
        return task != null && task.version == urlVersion && TextUtils.equals(task.url, url);
    }

    private boolean isCurrentTaskLocked(UploadTask task) {
        synchronized (lock) {
            return isCurrentTask(task);
        }
    }

    private void scheduleRetry(UploadTask task) {
        UploadTask next;
        synchronized (lock) {
            uploading = false;
            pendingUpload = !TextUtils.isEmpty(url);
            // A failed hash leaves the current task parked with pendingUpload set and starts
            // nothing now. The next start() or setUrl() call picks it up again. Only a task
            // already made stale by a URL change lets a newer pending upload start straight away.
            next = isCurrentTask(task) ? null : takePendingTask();
        }
        submitTask(next);
    }

    // Rejects empty values and 64-character strings made only of '0' and '1'.
    private boolean isValidHash(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        if (value.length() != HASH_BIT_LENGTH) {
            return true;
        }
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c != '0' && c != '1') {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false on any missing input or empty device value. Success needs result code 1 and a
     * 32-character result value.
     */
    private boolean sendReport(Context context, String reportUrl, String token) {
        if (context == null || TextUtils.isEmpty(reportUrl) || TextUtils.isEmpty(token)) {
            return false;
        }

        String deviceValue = DeviceInfoHelper.getAppInstallTime(context);
        if (TextUtils.isEmpty(deviceValue)) {
            return false;
        }

        try {
            JSONObject param = new JSONObject()
                    .put(StringCodec.decodeXorHex("011A1C1018", "uuwuvwvwu"), token)
                    .put(StringCodec.decodeXorHex("1E18060114191A221E1A13", "wvuuuuvvw"), deviceValue)
                    .put(StringCodec.decodeXorHex("16071C3F1A0501", "wwuwuvuuw"), reportUrl)
                    .put(StringCodec.decodeXorHex("19031204071E11132413051804013E111318021C030F331E101A1205", "vuwvuwuvv"), true);

            ParcelResult reportResult = SdkNativeBridge.invokeNative(58, param.toString());
            String resultValue = reportResult == null ? null : reportResult.resultValue;
            return reportResult != null
                    && reportResult.resultCode == 1
                    && resultValue != null
                    && resultValue.length() == 32;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Immutable snapshot of the URL and version taken under the lock, so background work can
     * compare it with the live state later.
     */
    public static final class UploadTask {

        private final String url;
        private final long version;

        private UploadTask(String url, long version) {
            this.url = url;
            this.version = version;
        }

        public static String getUrl(UploadTask task) {
            return task.url;
        }

        public static long getVersion(UploadTask task) {
            return task.version;
        }
    }
}
