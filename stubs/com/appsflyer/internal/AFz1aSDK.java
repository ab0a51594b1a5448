// Stand-in for the attribution SDK's internal start-up class (no published build matches it): the
// builder keeps what it is given; init() succeeds once a context is set, startA() marks the SDK
// started. It calls none of the callbacks and sends nothing.
package com.appsflyer.internal;

import android.content.Context;

public final class AFz1aSDK {
    public static final AFz1aSDK INSTANCE = new AFz1aSDK();

    /** The SDK's event callback; the stand-in calls none of its members. */
    public interface Callback {
    }

    /** The SDK's log sink; the stand-in calls none of its members. */
    public interface Logger {
    }

    public volatile Context context;
    public volatile boolean debug;
    public volatile Callback callback;
    public volatile Logger logger;
    public volatile boolean skipInitMmkv;
    public volatile boolean started;

    private AFz1aSDK() {
    }

    public AFz1aSDK withC(Context context) {
        this.context = context;
        return this;
    }

    public AFz1aSDK withD(boolean debug) {
        this.debug = debug;
        return this;
    }

    public AFz1aSDK withB(Callback callback) {
        this.callback = callback;
        return this;
    }

    public AFz1aSDK withL(Logger logger) {
        this.logger = logger;
        return this;
    }

    public AFz1aSDK withI(boolean skipInitMmkv) {
        this.skipInitMmkv = skipInitMmkv;
        return this;
    }

    public boolean init() {
        return context != null;
    }

    public void startA() {
        started = true;
    }
}
