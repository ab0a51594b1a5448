/*
 * Reordering these constants changes their ordinal() values and the order of values().
 */
package com.dalveren.shpssdk;

/** The basic device risks. */
public enum SPSType {
    ROOT, DEBUG, HOOK, EMULATOR, INSTALL_RISK_APP
}
