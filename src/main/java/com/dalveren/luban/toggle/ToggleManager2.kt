package com.dalveren.luban.toggle

/** The monitors' on/off toggles, set by the app from its feature toggles; all off until then. */
object ToggleManager2 {
    /** The storage (v2) monitor. */
    @JvmStatic @Volatile var isEnable = false
}
