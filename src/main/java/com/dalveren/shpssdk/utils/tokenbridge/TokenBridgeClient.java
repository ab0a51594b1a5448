package com.dalveren.shpssdk.utils.tokenbridge;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.SystemClock;

import com.dalveren.monitor.trace.TraceMonitor;
import com.dalveren.shpssdk.SPSRiskTokenCallback;
import com.dalveren.shpssdk.crypto.StringCodec;
import com.dalveren.shpssdk.utils.DelayedTaskRunner;
import com.dalveren.shpssdk.utils.SdkLogger;
import com.dalveren.shpssdk.utils.TaskRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

final class TokenBridgeClient implements Application.ActivityLifecycleCallbacks {
    private int retryCount;
    public final class BridgeConnection implements ServiceConnection {
        final Messenger replyMessenger;
        final AtomicBoolean unbound = new AtomicBoolean();
        final Runnable connectTimeoutTask;
        Messenger remote;
        String token;
        volatile boolean bound;
        volatile boolean unbinding;
        boolean verified;

        private BridgeConnection() {
            replyMessenger = new Messenger(new Handler(Looper.getMainLooper(), message -> handleMessage(message)));
            connectTimeoutTask = () -> onConnectTimeout();
        }

        private boolean handleMessage(Message message) {
            return handleReply(this, message);
        }

        private void onConnectTimeout() {
            if (connection == this) {
                TokenBridgeUtils.logDebug(StringCodec.decodeXorHex("151A19191314022A021F1812180303", "vuwwvwvuv"), 0L);
                resetConnection(true);
            }
        }

        @Override
        public void onBindingDied(ComponentName componentName) {
            onServiceDisconnected(componentName);
        }

        @Override
        public void onNullBinding(ComponentName componentName) {
            if (connection == this) {
                resetConnection(false);
            }
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder binder) {
            // A connection that arrives after a reset or release is ignored and the remote is
            // never stored, so it gets no disconnect message.
            if (connection == this && !unbinding && !released) {
                remote = new Messenger(binder);
                Bundle bundle = new Bundle();
                bundle.putString(StringCodec.decodeXorHex("0514190712", "vwvwwvvvu"), appKey);
                try {
                    sendMessage(1, bundle);
                } catch (RemoteException | RuntimeException e) {
                    resetConnection(true);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            if (connection == this) {
                resetConnection(true);
            }
        }

        public void sendMessage(int what, Bundle bundle) throws RemoteException {
            Message message = Message.obtain(null, what);
            message.replyTo = replyMessenger;
            message.setData(bundle);
            remote.send(message);
        }
    }

    public final class PendingRequest {
        final long id;
        final SPSRiskTokenCallback callback;
        final long deadline;
        final Runnable timeoutTask;
        final AtomicBoolean finished = new AtomicBoolean();
        boolean heartbeatSent;

        public PendingRequest(long id, SPSRiskTokenCallback callback, long deadline) {
            this.id = id;
            this.callback = callback;
            this.deadline = deadline;
            timeoutTask = () -> onTimeout();
        }

        private void onTimeout() {
            TokenBridgeUtils.logDebug(StringCodec.decodeXorHex("051006031305032A021E1812190302", "wuwvvvwuv"), this.id);
            finishRequest(this);
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<Activity> startedActivities = Collections.newSetFromMap(new IdentityHashMap<>());
    private final AtomicInteger pendingCount = new AtomicInteger();
    private final AtomicLong requestIds = new AtomicLong();
    private final LinkedHashMap<Long, PendingRequest> pendingRequests = new LinkedHashMap<>();
    private final Runnable idleStopTask = () -> stopIfIdle();
    private final Runnable connectTask = () -> bindNow();
    private final Context context;
    private final String appKey;
    private BridgeConnection connection;
    private volatile boolean released;
    private boolean inBackground;

    public TokenBridgeClient(Context context, String appKey) {
        Context applicationContext = context.getApplicationContext();
        this.context = applicationContext != null ? applicationContext : context;
        this.appKey = appKey;
    }

    private boolean isAppActive() {
        // The app counts as active while any activity is started, or when initialize found the
        // process at foreground importance; any later start or stop clears that second flag.
        return inBackground || !startedActivities.isEmpty();
    }

    private void bindIfNeeded(boolean cancelRetry) {
        if (!released && connection == null) {
            if (cancelRetry) {
                handler.removeCallbacks(connectTask);
            }
            BridgeConnection connection = new BridgeConnection();
            this.connection = connection;
            // The 3000 ms timeout is armed before binding starts; if either post fails, the new
            // connection is reset at once.
            if (!handler.postDelayed(connection.connectTimeoutTask, 3000) || !DelayedTaskRunner.post(() -> bindConnection(connection))) {
                resetConnection(true);
            }
        }
    }

    private void stopIfIdle() {
        if (!isAppActive() && pendingRequests.isEmpty()) {
            handler.removeCallbacks(connectTask);
            resetConnection(false);
        }
    }

    private void scheduleIdleStop() {
        handler.removeCallbacks(idleStopTask);
        // The connection is stopped only after the app has been inactive with no pending requests
        // for 1000 ms; a start or a new request in that window cancels the stop.
        if (!isAppActive() && pendingRequests.isEmpty()) {
            handler.postDelayed(idleStopTask, 1000);
        }
    }

    private void dispatchPendingRequests() {
        BridgeConnection connection = this.connection;
        if (connection != null && connection.verified && !released) {
            for (PendingRequest pendingRequest : new ArrayList<>(pendingRequests.values())) {
                if (!pendingRequest.heartbeatSent && !pendingRequest.finished.get()) {
                    // A request whose deadline has already passed is finished here rather than
                    // sent.
                    if (pendingRequest.deadline <= SystemClock.elapsedRealtime()) {
                        finishRequest(pendingRequest);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString(StringCodec.decodeXorHex("05141A0710", "vwuwuuvwv"), appKey);
                        bundle.putLong(StringCodec.decodeXorHex("05130602130501", "wvwwvvuvu"), pendingRequest.id);
                        bundle.putLong(StringCodec.decodeXorHex("12131712191F1B10", "vvvvuvuuu"), pendingRequest.deadline);
                        bundle.putBoolean(StringCodec.decodeXorHex("01161C02", "vwuvuuvuw"), pendingRequest.callback != null);
                        // The flag is set before sending, so a failed send still counts as sent;
                        // the reset that follows finishes every request anyway.
                        pendingRequest.heartbeatSent = true;
                        try {
                            connection.sendMessage(3, bundle);
                        } catch (RemoteException | RuntimeException e) {
                            resetConnection(true);
                            return;
                        }
                    }
                }
            }
        }
    }

    private void enqueueRequest(PendingRequest pendingRequest) {
        if (released) {
            finishRequest(pendingRequest);
            return;
        }
        pendingRequests.put(pendingRequest.id, pendingRequest);
        // A deadline that has already passed, or a timeout that cannot be posted, makes the
        // request finish at once without binding.
        long delay = pendingRequest.deadline - SystemClock.elapsedRealtime();
        if (delay > 0 && handler.postDelayed(pendingRequest.timeoutTask, delay)) {
            retryCount = 0;
            bindIfNeeded(true);
            dispatchPendingRequests();
        } else {
            finishRequest(pendingRequest);
        }
    }

    private void finishRequest(PendingRequest pendingRequest) {
        // A request can finish from its timeout, from a reply, from a reset or from release; only
        // the first caller continues, so the count and the callback run once.
        if (!pendingRequest.finished.compareAndSet(false, true)) {
            return;
        }
        pendingCount.decrementAndGet();
        pendingRequests.remove(Long.valueOf(pendingRequest.id));
        handler.removeCallbacks(pendingRequest.timeoutTask);
        scheduleIdleStop();
        deliverToken(pendingRequest.callback);
    }

    private void finishAllRequests() {
        for (PendingRequest pendingRequest : new ArrayList<>(pendingRequests.values())) {
            finishRequest(pendingRequest);
        }
    }

    private static void deliverToken(SPSRiskTokenCallback callback) {
        if (callback != null) {
            try {
                // Any exception thrown by the callback is logged and swallowed so one caller
                // cannot break the completion of the others.
                callback.onResult(TaskRunner.getInstance().getToken());
            } catch (Throwable t) {
                SdkLogger.logWarning(t);
            }
        }
    }

    // Replies from the bridge service: 6 rejects the connection, 4 and 5 carry token data.
    private boolean handleReply(BridgeConnection bridgeConnection, Message message) {
        if (bridgeConnection == connection && !released) {
            try {
                int what = message.what;
                if (what == 6) {
                    resetConnection(false);
                } else if (what == 4 || what == 5) {
                    Bundle data = message.getData();
                    TokenRequest request = TokenBridgeUtils.fromBundle(data);
                    // Until the connection is verified, only a what == 4 reply is accepted; any
                    // reply whose key differs from appKey drops the connection without a retry.
                    if (request == null || !appKey.equals(request.requestKey) || (!bridgeConnection.verified && message.what != 4)) {
                        resetConnection(false);
                        return true;
                    }
                    boolean accepted = true;
                    if (!bridgeConnection.verified) {
                        // The first accepted reply verifies the connection and fixes its session
                        // id; later replies must carry the same id or the connection is reset with
                        // a retry.
                        if (!RiskTokenBridge.getInstance().commitRequest(this, request, true)) {
                            resetConnection(false);
                            return true;
                        }
                        bridgeConnection.token = request.sessionId;
                        bridgeConnection.verified = true;
                        retryCount = 0;
                        handler.removeCallbacks(bridgeConnection.connectTimeoutTask);
                    } else if (!bridgeConnection.token.equals(request.sessionId)) {
                        resetConnection(true);
                        return true;
                    } else {
                        accepted = RiskTokenBridge.getInstance().commitRequest(this, request, false);
                    }
                    // A what == 4 reply that commitRequest rejects is logged and ignored rather
                    // than answering any pending request.
                    if (!accepted && message.what == 4) {
                        TokenBridgeUtils.logDebug(StringCodec.decodeXorHex("04031619122A0501160312", "wwwuwuvuw"), 0L);
                        return true;
                    }
                    // A clearRequest reply answers every pending request at once instead of
                    // matching a single request id.
                    if (accepted && request.clearRequest) {
                        TokenBridgeUtils.logDebug(StringCodec.decodeXorHex("1C1801141A1E1314021012", "uvwuvwwuv"), 0L);
                        finishAllRequests();
                        scheduleIdleStop();
                    } else {
                        if (message.what == 5) {
                            PendingRequest pendingRequest = pendingRequests.get(Long.valueOf(data.getLong(StringCodec.decodeXorHex("04120600120401", "vwwuwwuwu"))));
                            if (pendingRequest != null) {
                                TokenBridgeUtils.logDebug(StringCodec.decodeXorHex("041304001A02", "vvwuvvvuv"), pendingRequest.id);
                                finishRequest(pendingRequest);
                            }
                        }
                        dispatchPendingRequests();
                    }
                }
            } catch (RuntimeException e) {
                resetConnection(false);
            }
        }
        return true;
    }

    /**
     * This detaches the current connection before anything else, so late callbacks from the old
     * one fail their connection == this checks and are ignored.
     */
    private void resetConnection(boolean scheduleRetry) {
        BridgeConnection bridgeConnection = connection;
        connection = null;
        if (bridgeConnection != null) {
            bridgeConnection.unbinding = true;
            handler.removeCallbacks(bridgeConnection.connectTimeoutTask);
            if (bridgeConnection.remote != null) {
                try {
                    bridgeConnection.sendMessage(2, new Bundle());
                } catch (RemoteException | RuntimeException e) {
                }
            }
            // Unbinding is moved off this thread when possible; if posting fails it runs inline.
            // The unbound flag keeps it to a single unbind.
            if (bridgeConnection.bound && !DelayedTaskRunner.post(() -> unbindConnection(bridgeConnection))) {
                unbindConnection(bridgeConnection);
            }
        }
        // Dropping the connection answers every waiting request, so callers never wait on a
        // connection that is gone.
        finishAllRequests();
        // At most two retries follow after a reset, the first after 250 ms and the second after
        // 1000 ms. The counter is zeroed when a connection is verified, a new request arrives, or
        // the first activity starts.
        if (scheduleRetry && !released && isAppActive() && retryCount < 2) {
            handler.removeCallbacks(connectTask);
            handler.postDelayed(connectTask, retryCount++ == 0 ? 250 : 1000);
        }
    }

    private void bindNow() {
        bindIfNeeded(false);
    }

    private void bindConnection(BridgeConnection bridgeConnection) {
        boolean bound = false;
        try {
            if (!bridgeConnection.unbinding) {
                bound = context.bindService(new Intent(context, TokenBridgeService.class), bridgeConnection, 1);
            }
        } catch (RuntimeException e) {
            SdkLogger.logWarning(e);
        }
        bridgeConnection.bound = bound;
        // A reset may have marked this connection unbinding while bindService ran; in that case a
        // bind that succeeded is undone right away.
        if (bridgeConnection.unbinding && bound) {
            unbindConnection(bridgeConnection);
        } else if (!bound) {
            // Failure is handled on the main handler, and only if this is still the current
            // connection.
            handler.post(() -> onConnectionFailed(bridgeConnection));
        }
    }

    private void unbindConnection(BridgeConnection bridgeConnection) {
        if (bridgeConnection.unbound.compareAndSet(false, true)) {
            try {
                context.unbindService(bridgeConnection);
            } catch (RuntimeException e) {
            }
        }
    }

    private void onConnectionFailed(BridgeConnection bridgeConnection) {
        if (connection == bridgeConnection) {
            resetConnection(true);
        }
    }

    private void releaseNow() {
        handler.removeCallbacks(connectTask);
        handler.removeCallbacks(idleStopTask);
        finishAllRequests();
        resetConnection(false);
        Context context = this.context;
        if (context instanceof Application) {
            ((Application) context).unregisterActivityLifecycleCallbacks(this);
        }
        startedActivities.clear();
        inBackground = false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        TraceMonitor.begin("onActivityCreated", "com/dalveren/shpssdk/utils/tokenbridge/wwvuuvvvv", "lifecycle");
        TraceMonitor.end("onActivityCreated", "com/dalveren/shpssdk/utils/tokenbridge/wwvuuvvvv", "lifecycle");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        onActivityStopped(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        TraceMonitor.begin("onActivityResumed", "com/dalveren/shpssdk/utils/tokenbridge/wwvuuvvvv", "lifecycle");
        // An activity that resumes without a recorded start is treated as started, so the set
        // still reflects visible activities.
        if (!startedActivities.contains(activity)) {
            onActivityStarted(activity);
        }
        TraceMonitor.end("onActivityResumed", "com/dalveren/shpssdk/utils/tokenbridge/wwvuuvvvv", "lifecycle");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        TraceMonitor.begin("onActivityStarted", "com/dalveren/shpssdk/utils/tokenbridge/wwvuuvvvv", "lifecycle");
        if (released) {
            TraceMonitor.end("onActivityStarted", "com/dalveren/shpssdk/utils/tokenbridge/wwvuuvvvv", "lifecycle");
            return;
        }
        boolean empty = startedActivities.isEmpty();
        startedActivities.add(activity);
        inBackground = false;
        if (empty) {
            retryCount = 0;
            handler.removeCallbacks(idleStopTask);
            bindIfNeeded(false);
        }
        TraceMonitor.end("onActivityStarted", "com/dalveren/shpssdk/utils/tokenbridge/wwvuuvvvv", "lifecycle");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities.remove(activity);
        inBackground = false;
        scheduleIdleStop();
    }

    void initialize() {
        if (released) {
            return;
        }
        Context context = this.context;
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(this);
        }
        try {
            // Importance 100 and below means the process is in the foreground.
            ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(runningAppProcessInfo);
            inBackground = runningAppProcessInfo.importance <= 100;
        } catch (RuntimeException e) {
        }
        bindIfNeeded(false);
        scheduleIdleStop();
    }

    public void requestRelease() {
        // The flag is set at once so other threads stop queuing work; the teardown itself runs on
        // the main handler.
        released = true;
        handler.post(() -> releaseNow());
    }

    public void runOnHandlerThread() {
        DispatchRunnable dispatchRunnable = new DispatchRunnable(this);
        // Runs inline when already on the main looper, so ordering with queued handler work is
        // kept only on other threads.
        if (Looper.myLooper() == handler.getLooper()) {
            dispatchRunnable.run();
        } else {
            handler.post(dispatchRunnable);
        }
    }

    public void requestToken(SPSRiskTokenCallback callback, int timeoutMs) {
        while (true) {
            int count = pendingCount.get();
            // At most 32 requests are in flight; past that, or once released, the caller is
            // answered at once with whatever token TaskRunner holds.
            if (released || count >= 32) {
                break;
            } else if (pendingCount.compareAndSet(count, count + 1)) {
                long timeout;
                if (callback == null) {
                    timeout = 5000;
                } else {
                    // The caller's timeout is clamped to between 1000 and 10000 ms, so 500 becomes
                    // 1000 and 60000 becomes 10000; requests without a callback get a fixed 5000
                    // ms.
                    timeout = Math.max(1000, Math.min(timeoutMs, 10000));
                }
                PendingRequest pendingRequest = new PendingRequest(requestIds.incrementAndGet(), callback, SystemClock.elapsedRealtime() + timeout);
                // If the post fails, the caller is answered right here; the compareAndSet keeps a
                // request from being finished twice and the count from dropping twice.
                if (!handler.post(() -> enqueueRequest(pendingRequest)) && pendingRequest.finished.compareAndSet(false, true)) {
                    pendingCount.decrementAndGet();
                    deliverToken(callback);
                }
                return;
            }
        }
        TokenBridgeUtils.logDebug(released ? StringCodec.decodeXorHex("15191F101B022A151A19061311", "vuvuuvuvv") : StringCodec.decodeXorHex("161B1E1018012906001002122A10001A1B", "uwwuvuvwu"), 0L);
        deliverToken(callback);
    }

}
