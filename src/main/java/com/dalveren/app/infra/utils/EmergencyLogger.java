package com.dalveren.app.infra.utils;

import org.jetbrains.annotations.NotNull;

/**
 * Prints to stdout only when emergency logging was enabled at class load.
 */
public final class EmergencyLogger {
    public static final boolean enabled;

    @NotNull
    public static final EmergencyLogger INSTANCE = new EmergencyLogger();

    public final void log(@NotNull String gadget, @NotNull String msg) {
        if (enabled) {
            System.out.println("emergency: " + gadget + ": " + msg);
        }
    }

    static {
        // The flag is read once at class initialisation; any failure reading it leaves logging off
        // for the process lifetime.
        boolean flag;
        try {
            flag = (Boolean) ProcessUtil.emergencyLogEnabled.getValue();
        } catch (Exception e) {
            flag = false;
        }
        enabled = flag;
    }
}
