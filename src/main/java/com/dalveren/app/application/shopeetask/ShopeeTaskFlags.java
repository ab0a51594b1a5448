/*
 * Holds process-wide flags as static Flag objects; each Flag wraps a volatile boolean that starts
 * false, so a value set on one thread is seen by reads on others.
 */
package com.dalveren.app.application.shopeetask;

/** Flags set during a launch that tell later launch tasks how the app was started. */
public final class ShopeeTaskFlags {
    /** Set when the launch went through the launcher activity ProxyActivity. */
    public static final Flag proxyLaunch = new Flag();

    private ShopeeTaskFlags() {
    }

    public static final class Flag {
        private volatile boolean enabled;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }
}
