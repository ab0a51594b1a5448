/*
 * Lazily created process-wide singleton held in the static nested Companion.
 */
package com.dalveren.addon.wacodelistener.impl.proxy;

/**
 * Present while the app listens for a WhatsApp OTP: codes that arrive without it are not handed
 * on. The code listener module puts it in place when a page starts listening.
 */
public final class WhatsAppOtpProxy {

    public static final class Companion {
        /**
         * Volatile so a thread reading the field outside the lock sees a fully built proxy.
         */
        public static volatile WhatsAppOtpProxy instance;

        private Companion() {
        }

        /** The proxy, made on first use. */
        public static synchronized WhatsAppOtpProxy getOrCreate() {
            // Checked under the class lock, so concurrent first calls create only one proxy and
            // later calls return that same one.
            if (instance == null) {
                instance = new WhatsAppOtpProxy();
            }
            return instance;
        }
    }
}
