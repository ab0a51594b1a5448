package com.dalveren.shpssdk.utils.tokenbridge;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalveren.shpssdk.SPSRiskTokenCallback;
import com.dalveren.shpssdk.crypto.StringCodec;
import com.dalveren.shpssdk.utils.DeviceInfoHelper;
import com.dalveren.shpssdk.utils.SecuritySdk;
import com.dalveren.shpssdk.utils.config.SdkConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * Public-side token bridge control plane.
 */
public final class RiskTokenBridge {

    /**
     * Snapshot of one configuration; a controller exists only when valid is true, so callers must
     * check valid before touching controller.
     */
    public static final class TokenState {
        final String key;
        final boolean valid;
        final boolean disabled;
        final TokenBridgeClient controller;

        public TokenState(@NonNull String key, boolean valid, boolean disabled, @NonNull Context context) {
            this.key = key;
            this.valid = valid;
            this.disabled = disabled;
            this.controller = valid ? new TokenBridgeClient(context, key) : null;
        }
    }

    private static final RiskTokenBridge instance = new RiskTokenBridge();

    @Nullable private volatile TokenBridgeService service;
    @Nullable private volatile TokenState state;
    @Nullable private volatile TokenRequest currentRequest;
    @Nullable private volatile TokenRequest pendingRequest;
    private volatile boolean stale;
    private volatile boolean closed;

    @Nullable private String sessionId;
    private long sequence;

    private RiskTokenBridge() {
    }

    /**
     * Returns null on any failure so configure leaves the current state untouched instead of
     * adopting a partial key.
     */
    @Nullable private static String computeDigest(@NonNull SecuritySdk.InitParams params) {
        try {
            Context context = params.context.getApplicationContext();
            if (context == null) {
                context = params.context;
            }
            // A connectTimeout of zero falls back to the device metadata flag, so two configs
            // differing only there still hash differently.
            int metaDataFlag = params.connectTimeout == 0 ? DeviceInfoHelper.getMetaDataFlag() : params.connectTimeout;
            MessageDigest digest = MessageDigest.getInstance(StringCodec.decodeXorHex("243E345A444341", "wvuwvvwvw"));
            String[] fields = new String[]{
                context.getPackageName(),
                RiskTokenBridge.class.getName(),
                Integer.toString(metaDataFlag),
                params.serverUrl,
                params.appId,
                Long.toString(params.lastUpdated),
            };
            // Null fields hash as empty strings; the length prefix keeps field boundaries
            // distinct, so "ab"+"c" and "a"+"bc" produce different digests.
            for (String field : fields) {
                field = field == null ? "" : field;
                updateField(digest, field);
            }

            StringBuilder result = new StringBuilder(64);
            // Each byte becomes two lowercase hex digits, high nibble first; 0x3A yields "3a".
            for (byte value : digest.digest()) {
                result.append(Character.forDigit((value >>> 4) & 0x0f, 16));
                result.append(Character.forDigit(value & 0x0f, 16));
            }
            return result.toString();
        } catch (Exception err) {
            return null;
        }
    }

    // Each field is prefixed with its length and a separator before being hashed
    private static void updateField(@NonNull MessageDigest digest, @NonNull String value) {
        digest.update((value.length() + StringCodec.decodeXorHex("4D", "wwvuuwuwv")).getBytes(StandardCharsets.UTF_8));
        digest.update(value.getBytes(StandardCharsets.UTF_8));
    }

    @NonNull public static RiskTokenBridge getInstance() {
        return instance;
    }

    /**
     * Returns false when no valid state exists, so the caller knows the callback will never be
     * invoked.
     */
    public boolean requestToken(@Nullable SPSRiskTokenCallback callback, int timeoutMsecs) {
        TokenState activeState = state;
        if (activeState == null || !activeState.valid) {
            return false;
        }
        activeState.controller.requestToken(callback, timeoutMsecs);
        return true;
    }

    /**
     * Accepts a request only from the controller of the current state and only for its key, so
     * results from a released controller are dropped.
     */
    public synchronized boolean commitRequest(@NonNull TokenBridgeClient controller, @NonNull TokenRequest request,
                                              boolean force) {
        TokenState activeState = state;
        if (activeState == null || activeState.controller != controller || closed ||
                !activeState.key.equals(request.requestKey)) {
            return false;
        }
        if (force || request.supersedes(currentRequest)) {
            currentRequest = request;
            // A clearing or empty commit marks the token stale, so getToken reports "" rather than
            // null afterwards.
            if (request.clearRequest || request.token.isEmpty()) {
                stale = true;
            }
            return true;
        }
        return false;
    }

    /**
     * Null means no token is known yet, while "" means the token was cleared or invalidated.
     */
    @Nullable public String getToken() {
        TokenState activeState = state;
        TokenRequest activeRequest;
        if (activeState == null || !activeState.valid) {
            return null;
        }
        activeRequest = currentRequest;
        if (activeRequest != null && activeState.key.equals(activeRequest.requestKey)) {
            if (activeRequest.clearRequest) {
                return "";
            }
            if (!activeRequest.token.isEmpty()) {
                return activeRequest.token;
            }
        }
        return stale ? "" : null;
    }

    /**
     * Only a state that is neither valid, disabled nor closed may publish tokens to the service.
     */
    @Nullable public TokenState getUsableState() {
        TokenState activeState = state;
        return activeState == null || activeState.valid || activeState.disabled || closed ?
                null : activeState;
    }

    @Nullable public TokenRequest getPendingRequest() {
        return pendingRequest;
    }

    /**
     * An identical candidate is ignored unless the previous pending request was a clear, which
     * avoids waking the service for repeats.
     */
    public synchronized void updateToken(@Nullable String candidate) {
        TokenState activeState = state;
        TokenRequest previous;
        if (activeState == null || activeState.valid || activeState.disabled || closed ||
                !TokenBridgeUtils.isValidPayload(candidate)) {
            return;
        }
        if (candidate.isEmpty()) {
            return;
        }
        previous = pendingRequest;
        if (previous == null || previous.clearRequest || !candidate.equals(previous.token)) {
            pendingRequest = new TokenRequest(activeState.key, sessionId, ++sequence, candidate, false);
            pokeService();
        }
    }

    /**
     * Closing is one-way until configure runs again; a second call does nothing.
     */
    public synchronized void invalidate() {
        TokenState activeState;
        if (closed) {
            return;
        }
        closed = true;
        stale = true;
        currentRequest = null;
        activeState = state;
        if (activeState == null) {
            return;
        }
        // A valid state releases its controller; otherwise a clearing request is queued so the
        // service can drop the published token.
        if (activeState.valid) {
            activeState.controller.requestRelease();
            return;
        }
        if (activeState.disabled) {
            return;
        }
        pendingRequest = new TokenRequest(activeState.key, sessionId, ++sequence, "", true);
        pokeService();
    }

    /**
     * The state is replaced only when the digest, validity or disabled flag changes, or after
     * invalidate.
     */
    public synchronized void configure(@NonNull SecuritySdk.InitParams params) {
        TokenBridgeUtils.initDebuggable(params.context);
        boolean disabled = params.skipVerify;
        boolean valid = !disabled && !DeviceInfoHelper.isMainProcess(params.context);
        String digest = computeDigest(params);
        TokenState activeState;
        if (digest == null) {
            return;
        }
        activeState = state;
        if (!closed && activeState != null && activeState.key.equals(digest) &&
                activeState.valid == valid && activeState.disabled == disabled) {
            return;
        }
        // The old controller is released before the new state is installed, so its later commits
        // fail the controller check.
        if (activeState != null && activeState.controller != null) {
            activeState.controller.requestRelease();
        }
        currentRequest = null;
        // The token counts as stale whenever an earlier state or a close preceded this one.
        stale = activeState != null || closed;
        closed = false;
        state = new TokenState(digest, valid, disabled, params.context);
        // A pending request left from a publishing state becomes a clear under its old key, so the
        // service removes it.
        if (valid || disabled) {
            TokenRequest previous = pendingRequest;
            pendingRequest = previous == null ? null :
                new TokenRequest(previous.requestKey, sessionId, ++sequence, "", true);
        } else {
            // The session id is created once per process and kept across reconfigurations, so
            // supersedes can compare sequences.
            if (sessionId == null) {
                sessionId = UUID.randomUUID().toString();
            }
            String cachedToken = SdkConfig.getInstance().getCachedToken();
            if (!TokenBridgeUtils.isValidPayload(cachedToken)) {
                cachedToken = "";
            }
            pendingRequest = new TokenRequest(digest, sessionId, ++sequence, cachedToken, false);
        }
        pokeService();
        // state is read after assignment; this method is synchronized, so it is the state
        // installed above.
        if (state.controller != null) {
            state.controller.runOnHandlerThread();
        }
        TokenBridgeUtils.logDebug(valid ?
            StringCodec.decodeXorHex("161B1F1319012816191B111F1102071211", "uwvvwuwuv") :
            StringCodec.decodeXorHex("1B1916141929141919111F1200071313", "wvuuuvwvw"), 0L);
    }

    public boolean isActive() {
        TokenState activeState = state;
        return activeState != null && activeState.valid;
    }

    public synchronized void bindService(@NonNull TokenBridgeService tokenService) {
        service = tokenService;
    }

    public synchronized void unbindService(@NonNull TokenBridgeService tokenService) {
        if (service == tokenService) {
            service = null;
        }
    }

    public void renewToken() {
        updateToken(SdkConfig.getInstance().getCachedToken());
    }

    /**
     * The service is read once into a local so a concurrent unbind cannot null it between check
     * and call.
     */
    private void pokeService() {
        TokenBridgeService tokenService = service;
        if (tokenService != null) {
            tokenService.onTokenUpdated();
        }
    }
}
