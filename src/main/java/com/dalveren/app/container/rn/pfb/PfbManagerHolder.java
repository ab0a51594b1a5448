/*
 * A static field with no synchronization, written by the addon and read by the sync handlers; the
 * private constructor keeps the class from being instantiated.
 */
package com.dalveren.app.container.rn.pfb;

import com.dalveren.addon.pfbmanager.PfbManager;

/** The PFB manager addon the sync handlers tell; null while no addon has set itself here. */
public final class PfbManagerHolder {
    public static PfbManager pfbManager;

    private PfbManagerHolder() {
    }
}
