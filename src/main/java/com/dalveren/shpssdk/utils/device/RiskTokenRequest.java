package com.dalveren.shpssdk.utils.device;

import android.text.TextUtils;

import com.dalveren.shpssdk.SdkNativeBridge;
import com.dalveren.shpssdk.callback.StatusListener2;
import com.dalveren.shpssdk.crypto.StringCodec;
import com.dalveren.shpssdk.http.Callback2;
import com.dalveren.shpssdk.http.NetworkManager;
import com.dalveren.shpssdk.io.file.HttpResponse;
import com.dalveren.shpssdk.cursor.RawBodyWriter;
import com.dalveren.shpssdk.submodule.quadetix.QuadetixManager;
import com.dalveren.shpssdk.utils.RiskTokenManager;
import com.dalveren.shpssdk.utils.SdkLogger;
import com.dalveren.shpssdk.utils.SharedSettings;
import com.dalveren.shpssdk.utils.config.SdkConfig;
import com.dalveren.shpssdk.utils.tasks.Task2;
import com.dalveren.shpssdk.utils.timesync.TimeSyncService;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests a risk token over the network and reports the outcome to the listener and to
 * RiskTokenManager. If an executor is given, the request and all result handling run on it;
 * otherwise they run on the calling thread.
 */
public class RiskTokenRequest implements Task2 {
    public interface Executor2 {
        void execute(Runnable r);
    }

    private final StatusListener2 callback;
    private final Executor2 executor;

    private int appId;
    private long requestId;
    private long sessionSeed;
    private long requestStartMillis;

    public RiskTokenRequest(int i, StatusListener2 statusListener) {
        this(i, statusListener, null);
    }

    public RiskTokenRequest(int i, StatusListener2 statusListener, Executor2 executor2) {
        this.callback = statusListener;
        this.appId = i;
        this.executor = executor2;
    }

    /**
     * Every failure path ends here. The manager is notified first, then an extra
     * certificate-failure callback fires when the message contains the marker text, then the error
     * is logged, and the listener is called last.
     */
    private void onFailure(int errorCode, String message) {
        RiskTokenManager.getInstance().onGetRiskTokenFail(errorCode, message);
        if (!TextUtils.isEmpty(message)
                && message.contains(StringCodec.decodeXorHex("253E3A2532322A3D232226262A25323F303422",
                        "vvuuwwuuw"))) {
            RiskTokenManager.getInstance().onVerifyCertificationFail(message);
        }
        SdkLogger.logError(
                StringCodec.decodeXorHex("0512064F", "wwwuvvwvu") + errorCode + StringCodec.decodeXorHex("5A57", "vwvwuvwvv") + message);
        if (this.callback != null) {
            this.callback.onFailure(errorCode, message);
        }
    }

    // Helper for anonymous inner classes to call onFailure
    public static void notifyFailure(RiskTokenRequest request, int errorCode, String message) {
        request.onFailure(errorCode, message);
    }

    // Helper for anonymous inner classes to call handleResponse
    public static void notifySuccess(RiskTokenRequest request, HttpResponse response) {
        request.handleResponse(response);
    }

    // Runs the task directly, or on the executor when one is set
    private void postToExecutor(Runnable r) {
        // A null task is ignored instead of throwing.
        if (r == null) {
            return;
        }
        if (this.executor == null) {
            r.run();
        } else {
            this.executor.execute(r);
        }
    }

    /**
     * requestId and sessionSeed are captured before the request is sent. They are written back to
     * native code only after a token is received, so a failed request leaves the native values
     * unchanged.
     */
    private void requestRiskToken() {
        try {
            if (this.callback != null) {
                this.callback.onStart();
            }
            this.requestId = SdkNativeBridge.queryLongValue();
            this.sessionSeed = SdkNativeBridge.queryLongValueAlt();
            String requestBody = SdkNativeBridge.requestAltConfig();
            // A null or empty body from native code stops the request with code -424; no network
            // call is made.
            if (TextUtils.isEmpty(requestBody)) {
                onFailure(-424, StringCodec.decodeXorHex("1958100404", "wuuvvvvuv"));
                return;
            }
            QuadetixManager.getInstance().start();
            // The start time is set just before the request is sent, so the elapsed-time
            // preferences below measure only the network round trip.
            this.requestStartMillis = System.currentTimeMillis();
            NetworkManager.getInstance().requestWithType(
                this.appId,
                new RawBodyWriter(requestBody),
                new Callback2() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(HttpResponse httpResponse) {
                        // Network callbacks are posted back through postToExecutor, so success
                        // handling runs on the same executor as the request.
                        RiskTokenRequest.postTask(RiskTokenRequest.this, () -> handleSuccess(httpResponse));
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        RiskTokenRequest.postTask(RiskTokenRequest.this, () -> handleFailure(errorCode, message));
                    }

                    private void handleSuccess(HttpResponse response) {
                        // The elapsed round-trip time is stored under different preference keys
                        // for success and for failure.
                        SharedSettings.putLongPref(StringCodec.decodeXorHex("0145", "uvuwuuvvw"),
                                System.currentTimeMillis() - RiskTokenRequest.getStartTime(RiskTokenRequest.this));
                        SdkConfig.getInstance().setSyncTime(TimeSyncService.getSyncedTimeMillis());
                        RiskTokenRequest.notifySuccess(RiskTokenRequest.this, response);
                    }

                    private void handleFailure(int errorCode, String message) {
                        SharedSettings.putLongPref(StringCodec.decodeXorHex("0245", "vvwuwwuvu"),
                                System.currentTimeMillis() - RiskTokenRequest.getStartTime(RiskTokenRequest.this));
                        SdkConfig.getInstance().setSyncTime(TimeSyncService.getSyncedTimeMillis());
                        RiskTokenRequest.notifyFailure(RiskTokenRequest.this, errorCode, message);
                    }
                }
            );
        } catch (Throwable th) {
            SdkLogger.logError(th);
            th.printStackTrace();
            postToExecutor(() -> onException(th));
        }
    }

    // Helper for anonymous inner class to call postToExecutor
    public static void postTask(RiskTokenRequest request, Runnable r) {
        request.postToExecutor(r);
    }

    /**
     * A response counts as a success only when its body parses as JSON and contains a non-empty
     * token in the nested object. Every other outcome, including malformed JSON, falls through to
     * onFailure with the HTTP status code.
     */
    private void handleResponse(HttpResponse httpResponse) {
        String bodyStringLenient = httpResponse.readBody();
        if (!TextUtils.isEmpty(bodyStringLenient)) {
            try {
                String str = null;
                JSONObject jSONObject = new JSONObject(bodyStringLenient).optJSONObject(StringCodec.decodeXorHex("12160217",
                        "vwvvvuvwu"));
                if (jSONObject != null) {
                    // The session id is saved whenever the nested object is present, even if the
                    // token turns out to be missing.
                    SdkConfig.getInstance().setSessionId(jSONObject.optString(StringCodec.decodeXorHex("1613103C1B101A",
                            "uuwuuvuvv")));
                    str = jSONObject.optString(StringCodec.decodeXorHex("041E051D22181D1019", "vwvvvwvuw"));
                }
                if (!TextUtils.isEmpty(str)) {
                    // The native values are committed only here, after a token has been obtained.
                    SdkNativeBridge.setLongValueAlt(this.requestId);
                    SdkNativeBridge.setLongValue(this.sessionSeed);
                    SdkConfig.getInstance().saveToken(false, str);
                    RiskTokenManager.getInstance().onGetRiskTokenSuccess(str);
                    if (this.callback != null) {
                        this.callback.onMessage(str);
                    }
                    return;
                }
            } catch (JSONException e) {
                SdkLogger.logError(e);
                e.printStackTrace();
            }
        }
        // When the body is empty, a fixed placeholder message is used instead of the body.
        onFailure(
                httpResponse.getStatusCode(),
                TextUtils.isEmpty(bodyStringLenient) ? StringCodec.decodeXorHex("13141C19", "uuuuwvwwv") : bodyStringLenient
        );
    }

    private void onException(Throwable th) {
        onFailure(-425, th.toString());
    }

    // Helper for anonymous inner class to read the request start time
    public static long getStartTime(RiskTokenRequest request) {
        return request.requestStartMillis;
    }

    /**
     * Always returns null. With no executor, the network call is started on the caller's thread.
     */
    public Void execute() {
        if (this.executor == null) {
            requestRiskToken();
        } else {
            this.executor.execute(() -> requestRiskToken());
        }
        return null;
    }

    // Implement Task2
    @Override
    public Object call() {
        return execute();
    }

    @Override
    public String getTaskName() {
        return StringCodec.decodeXorHex("2531", "wuvuuuvwu");
    }

    @Override
    public void onPrepare() {
        // No preparation actions needed for this task
    }

    @Override
    public void configure(HashMap configMap) { // Raw type to match the interface
        // No configuration needed for this task
    }
}
