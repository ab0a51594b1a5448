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

    @JvmStatic fun blockToggle(): Boolean = blockEnabled

    @JvmStatic fun blockReportInputEnabled(): Boolean = blockReportInput
}
