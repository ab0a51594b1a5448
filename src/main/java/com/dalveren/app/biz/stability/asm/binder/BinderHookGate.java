/*
 * Holds one flag readable from any thread; it starts false, and volatile makes a change visible to
 * all threads without locking.
 */
package com.dalveren.app.biz.stability.asm.binder;

/**
 * Tells callers whether the binder hook is on, in which case system-service queries go through
 * {@link BinderNetworkProxy}. The hook is off unless it has been installed.
 */
public final class BinderHookGate {

    private static volatile boolean enabled;

    private BinderHookGate() {
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
