package com.dalveren.shpssdk.utils.tokenbridge;

import static com.dalveren.shpssdk.crypto.StringCodec.decodeXorHex;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.SystemClock;

import com.dalveren.monitor.trace.TraceMonitor;
import com.dalveren.shpssdk.utils.DelayedTaskRunner;
import com.dalveren.shpssdk.utils.TaskRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Bound service that brokers token replies to same-uid clients over Messenger; all state is
 * touched only on the main-looper handler thread.
 */
public final class TokenBridgeService extends Service implements Handler.Callback {
    /**
     * Main looper serializes message handling, timeouts and binder-death cleanup, so the client
     * maps need no locks.
     */
    private final Handler handler =
            new Handler(Looper.getMainLooper(), this);

    private final Messenger messenger = new Messenger(handler);

    private final HashMap<IBinder, ClientConnection> clients =
            new HashMap<>();

    private final AtomicBoolean broadcastScheduled =
            new AtomicBoolean();

    /**
     * Set from onTokenUpdated, which may run off the main thread, and drained by broadcastToken;
     * volatile keeps the hand-off visible.
     */
    private volatile TokenRequest pendingToken;

    private boolean destroyed;

    /**
     * Total active requests across all clients; raised in handleRequest and lowered only by
     * cancelRequest, capped at 64.
     */
    private int pendingCount;

    public static Handler getHandler(TokenBridgeService service) {
        return service.handler;
    }

    public static void finishRequest(TokenBridgeService service, PendingRequest request, boolean reply) {
        service.cancelRequest(request, reply);
    }

    public static void onClientDied(TokenBridgeService service, ClientConnection client) {
        service.unregisterClient(client);
    }

    @Override
    public boolean handleMessage(Message message) {
        TraceMonitor.enter("handleMessage", "com/dalveren/shpssdk/utils/tokenbridge/TokenBridgeService", "message");
        // Only messages from this app's own uid with a reply target are handled.
        if (destroyed || message.sendingUid != android.os.Process.myUid() || message.replyTo == null) {
            TraceMonitor.exit("handleMessage", "com/dalveren/shpssdk/utils/tokenbridge/TokenBridgeService", "message");
            return true;
        }
        try {
            IBinder binder = message.replyTo.getBinder();
            Bundle data = message.getData();
            // Type 1 is the only message accepted from a sender not yet registered; every other
            // type needs a known binder.
            if (message.what == 1) {
                registerClient(message.replyTo, data.getString(decodeXorHex("04161A0613", "wuuvvvwuw")));
            } else {
                ClientConnection client = clients.get(binder);
                if (client == null) {
                    sendFailure(message.replyTo);
                } else {
                    switch (message.what) {
                        case 2:
                            unregisterClient(client);
                            break;
                        case 3:
                            handleRequest(client, data);
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (RuntimeException ignored) {
        }
        TraceMonitor.exit("handleMessage", "com/dalveren/shpssdk/utils/tokenbridge/TokenBridgeService", "message");
        return true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        TraceMonitor.enter("onBind", "com/dalveren/shpssdk/utils/tokenbridge/TokenBridgeService", "service");
        IBinder binder = messenger.getBinder();
        TraceMonitor.exit("onBind", "com/dalveren/shpssdk/utils/tokenbridge/TokenBridgeService", "service");
        return binder;
    }

    @Override
    public void onCreate() {
        TraceMonitor.enter("onCreate", "com/dalveren/shpssdk/utils/tokenbridge/TokenBridgeService", "service");
        super.onCreate();
        RiskTokenBridge.getInstance().bindService(this);
        TraceMonitor.exit("onCreate", "com/dalveren/shpssdk/utils/tokenbridge/TokenBridgeService", "service");
    }

    @Override
    public void onDestroy() {
        // Set first so messages and broadcasts already queued become no-ops during teardown.
        destroyed = true;
        RiskTokenBridge.getInstance().unbindService(this);
        // Iterate a copy because unregisterClient removes entries from clients.
        for (ClientConnection client : new ArrayList<>(clients.values())) {
            unregisterClient(client);
        }
        // Drops queued request timeouts and broadcasts; cancelled requests were already removed
        // above without a reply.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void onTokenUpdated() {
        TokenRequest current = RiskTokenBridge.getInstance().getPendingRequest();
        if (current != null && current.clearRequest) {
            pendingToken = current;
        }
        // Coalesces bursts of updates into one broadcast; the flag is cleared at the start of
        // broadcastToken, so a later update schedules a fresh one.
        if (broadcastScheduled.compareAndSet(false, true)) {
            handler.post(this::broadcastToken);
        }
    }

    private void registerClient(Messenger messenger, String token) {
        TokenRequest current = RiskTokenBridge.getInstance().getPendingRequest();
        // Tokens must be exactly 64 chars, and registration needs a current request to reply with.
        if (!TokenBridgeUtils.isValidToken(token) || current == null) {
            TokenBridgeUtils.logDebug(decodeXorHex("1A0018130728001B141A19101F1202071013", "uwvvuwuuw"), 0);
            sendFailure(messenger);
            return;
        }
        ClientConnection client = clients.get(messenger.getBinder());
        if (client == null) {
            // At most 16 distinct client binders; re-registering an existing binder skips this
            // limit.
            if (clients.size() >= 16) {
                TokenBridgeUtils.logDebug(decodeXorHex("0502170414041C17120428191E1A1F01", "vwuwwvuuw"), 0);
                sendFailure(messenger);
                return;
            }
            client = new ClientConnection(messenger, token);
            try {
                // Death link is set before the client is stored, so a binder already dead is never
                // added.
                messenger.getBinder().linkToDeath(client, 0);
            } catch (RemoteException ignored) {
                return;
            }
            clients.put(messenger.getBinder(), client);
        } else if (!token.equals(client.token)) {
            unregisterClient(client);
            sendFailure(messenger);
            return;
        }
        sendReply(client, 4, buildReplyToken(client, current), 0);
    }

    private void handleRequest(ClientConnection client, Bundle data) {
        long requestId = data.getLong(decodeXorHex("07120400130402", "uwuuvwvvv"));
        long deadline = data.getLong(decodeXorHex("121217131A1E1913", "vwvwvwwvv"));
        boolean clearRequest = data.getBoolean(decodeXorHex("02141E01", "uuwuuuvuv"));
        RiskTokenBridge.TokenState session =
                RiskTokenBridge.getInstance().getUsableState();
        // Malformed requests are rejected with a bare failure: non-positive id, wrong token, or an
        // id already pending for this client.
        if (requestId <= 0
                || !client.token.equals(data.getString(decodeXorHex("04161A0513", "wuuuvuvvw")))
                || client.pendingRequests.containsKey(requestId)) {
            sendFailure(client.messenger);
            return;
        }
        // Requests that cannot be held still get the current token right away, tagged with their
        // id.
        if (session == null
                || !session.key.equals(client.token)
                || pendingCount >= 64
                || client.pendingRequests.size() >= 32
                || deadline <= SystemClock.elapsedRealtime()) {
            String reason;
            String salt;
            if (session == null) {
                reason = "1A001B1005281919012A051014130E";
                salt = "uwuuwwwvu";
            } else if (!session.key.equals(client.token)) {
                reason = "05141907122A1B1C051B1602141F";
                salt = "vwvwwuvuv";
            } else if (deadline <= SystemClock.elapsedRealtime()) {
                reason = "100F051E071313";
                salt = "uwuwuvwvw";
            } else {
                reason = "1A021913072A04021200102810001919";
                salt = "uuwvuuuww";
            }
            TokenBridgeUtils.logDebug(decodeXorHex(reason, salt), requestId);
            sendCurrentToken(client, requestId);
            return;
        }
        // Clear requests may wait up to 10 s, others 5 s; the caller deadline can only shorten
        // this, e.g. caller deadline now+3000 with a 5000 cap gives now+3000.
        long timeoutMs = clearRequest
                ? 10000L
                : 5000L;
        long effectiveDeadline = Math.min(deadline, SystemClock.elapsedRealtime() + timeoutMs);
        PendingRequest request =
                new PendingRequest(client, session, requestId, effectiveDeadline);
        client.pendingRequests.put(requestId, request);
        pendingCount++;
        TokenBridgeUtils.logDebug(decodeXorHex("0410100410051E29111907011707121312", "vuvvuvvvw"), requestId);
        // Two paths race to finish the request: the handler timeout and the deadline check;
        // whichever reaches cancelRequest first wins. If either post fails the request is answered
        // at once.
        if (!handler.postDelayed(request.timeoutRunnable,
                Math.max(0, effectiveDeadline - SystemClock.elapsedRealtime()))
                || !DelayedTaskRunner.post(
                        () -> checkRequestDeadline(request, clearRequest))) {
            cancelRequest(request, true);
        }
    }

    private void checkRequestDeadline(PendingRequest request, boolean clearRequest) {
        long remainingMs =
                request.deadline - SystemClock.elapsedRealtime();
        // Stop waiting once the request is done, its deadline has passed, or the usable session
        // has changed since it was accepted.
        if (!request.active.get()
                || remainingMs <= 0
                || RiskTokenBridge.getInstance().getUsableState() != request.session) {
            handler.post(() -> handleExpiredRequest(request));
            return;
        }
        if (clearRequest) {
            // Clear requests are held for the rest of their window before replying; remaining time
            // is narrowed to int milliseconds.
            TaskRunner.getInstance().postDelayed(
                    () -> postCompletion(request),
                    (int) remainingMs);
        } else {
            TaskRunner.getInstance().cancelPending(null, 0);
            handler.post(() -> completeRequestNow(request));
        }
    }

    private void handleExpiredRequest(PendingRequest request) {
        cancelRequest(request, true);
    }

    private void postCompletion(PendingRequest request) {
        handler.post(() -> completeRequestLater(request));
    }

    private void completeRequestNow(PendingRequest request) {
        cancelRequest(request, true);
    }

    private void cancelRequest(PendingRequest request, boolean reply) {
        // The active flag makes finishing idempotent; the timeout, deadline check, expiry and
        // client death may all reach here for the same request.
        if (!request.active.compareAndSet(true, false)) {
            return;
        }
        request.client.pendingRequests.remove(request.requestId);
        pendingCount--;
        handler.removeCallbacks(request.timeoutRunnable);
        // Reply only if this exact connection object is still registered, not a later one on the
        // same binder.
        if (reply
                && clients.get(request.client.messenger.getBinder()) == request.client) {
            sendCurrentToken(request.client, request.requestId);
        }
    }

    private void completeRequestLater(PendingRequest request) {
        cancelRequest(request, true);
    }

    private void broadcastToken() {
        broadcastScheduled.set(false);
        if (destroyed) {
            return;
        }
        TokenRequest queued = pendingToken;
        pendingToken = null;
        TokenRequest current = RiskTokenBridge.getInstance().getPendingRequest();
        for (ClientConnection client : new ArrayList<>(clients.values())) {
            // A queued clear request goes only to the client whose token matches it; every client
            // then gets the current request, rewritten to its own token when needed.
            if (queued != null && queued.requestKey.equals(client.token)) {
                sendReply(client, 4, queued, 0);
            }
            if (current != null
                    && (current != queued || !current.requestKey.equals(client.token))) {
                sendReply(client, 4, buildReplyToken(client, current), 0);
            }
        }
    }

    private void sendCurrentToken(ClientConnection client, long requestId) {
        TokenRequest current = RiskTokenBridge.getInstance().getPendingRequest();
        if (current == null) {
            sendFailure(client.messenger);
            return;
        }
        sendReply(client, 5, buildReplyToken(client, current), requestId);
    }

    private static TokenRequest buildReplyToken(
            ClientConnection client, TokenRequest request) {
        if (client.token.equals(request.requestKey)) {
            return request;
        }
        // Clients with another token get a copy carrying their token, same session and sequence,
        // an empty payload and the clear flag set.
        return new TokenRequest(
                client.token,
                request.sessionId,
                request.sequence,
                "",
                true);
    }

    private void sendReply(ClientConnection client, int msgType, TokenRequest request, long extra) {
        Bundle payload = TokenBridgeUtils.toBundle(request);
        // The extra long carries the request id for type 5 replies and 0 for unsolicited type 4
        // replies.
        payload.putLong(decodeXorHex("04100402130402", "vuuwvwvvu"), extra);
        Message reply = Message.obtain(null, msgType);
        reply.setData(payload);
        try {
            client.messenger.send(reply);
        } catch (RemoteException | RuntimeException ignored) {
            // A client that cannot be reached is dropped with all its pending requests.
            unregisterClient(client);
        }
    }

    private void sendFailure(Messenger messenger) {
        try {
            messenger.send(Message.obtain(null, 6));
        } catch (RemoteException | RuntimeException ignored) {
        }
    }

    private void unregisterClient(ClientConnection client) {
        // Removal is the guard: unregistering twice, e.g. from death and send failure, does
        // nothing the second time.
        ClientConnection removed = clients.remove(client.messenger.getBinder());
        if (removed == null) {
            return;
        }
        try {
            client.messenger.getBinder().unlinkToDeath(client, 0);
        } catch (RuntimeException ignored) {
        }
        // Requests are cancelled without reply because the client is gone; iterate a copy since
        // cancelRequest mutates the map.
        for (PendingRequest request : new ArrayList<>(client.pendingRequests.values())) {
            cancelRequest(request, false);
        }
    }

    public final class ClientConnection implements IBinder.DeathRecipient {
        final Messenger messenger;
        final String token;
        final HashMap<Long, PendingRequest> pendingRequests =
                new HashMap<>();

        public ClientConnection(Messenger messenger, String token) {
            this.messenger = messenger;
            this.token = token;
        }

        @Override
        public void binderDied() {
            // Binder death arrives on a binder thread; cleanup is posted to the main handler to
            // keep map access single-threaded.
            TokenBridgeService.getHandler(TokenBridgeService.this).post(this::unregisterFromHandler);
        }

        private void unregisterFromHandler() {
            TokenBridgeService.onClientDied(TokenBridgeService.this, this);
        }
    }

    public final class PendingRequest {
        final ClientConnection client;
        final RiskTokenBridge.TokenState session;
        final long requestId;
        final long deadline;
        final AtomicBoolean active = new AtomicBoolean(true);
        /**
         * Built once per request so removeCallbacks can match the same instance that was posted.
         */
        final Runnable timeoutRunnable = this::onTimeout;

        public PendingRequest(
                ClientConnection client,
                RiskTokenBridge.TokenState session,
                long requestId,
                long deadline) {
            this.client = client;
            this.session = session;
            this.requestId = requestId;
            this.deadline = deadline;
        }

        private void onTimeout() {
            TokenBridgeService.finishRequest(TokenBridgeService.this, this, true);
        }
    }
}
