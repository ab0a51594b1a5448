package com.dalveren.shpssdk.utils.tokenbridge;

public final class DispatchRunnable implements Runnable {
    public final TokenBridgeClient dispatcher;
    public DispatchRunnable(TokenBridgeClient dispatcher) { this.dispatcher = dispatcher; }
    /**
     * Runs client initialization for the captured dispatcher when posted.
     */
    @Override public final void run() { dispatcher.initialize(); }
}
