/*
 * Follows the same volatile-switch pattern as LuBanToggles, but with @JvmStatic properties, so
 * Java gets static accessors. For isEnable, Kotlin keeps the getter name isEnable and names the
 * setter setEnable.
 */
package com.dalveren.luban.toggle

/** The monitors' on/off toggles, set by the app from its feature toggles; all off until then. */
object ToggleManager2 {
    /** The storage (v2) monitor. */
    @JvmStatic @Volatile var isEnable = false

    /** The main-thread block monitor. */
    @JvmStatic @Volatile var blockEnabled = false

    /** Reporting blocks seen by input events and idle handlers. */
    @JvmStatic @Volatile var blockReportInput = false

    /** The traffic monitor. */
    @JvmStatic @Volatile var trafficEnabled = false

    /** The LCP (largest contentful paint) monitor. */
    @JvmStatic @Volatile var lcpEnabled = false

    /** The SDK's debug window (module buttons and details). */
    @JvmStatic @Volatile var debugWindowEnabled = false

    /** The LCP task keeps the clicked home tab by a weak reference. */
    @JvmStatic @Volatile var weakTabReference = false

    /**
     * Each of these functions reads its property fresh on every call, so a switch flipped at
     * runtime takes effect at the next check. isEnable and trafficEnabled have no such function.
     */
    @JvmStatic fun blockToggle(): Boolean = blockEnabled

    @JvmStatic fun isLcpEnabled(): Boolean = lcpEnabled

    @JvmStatic fun isDebugWindowEnabled(): Boolean = debugWindowEnabled

    @JvmStatic fun useWeakTabReference(): Boolean = weakTabReference

    @JvmStatic fun blockReportInputEnabled(): Boolean = blockReportInput
}
