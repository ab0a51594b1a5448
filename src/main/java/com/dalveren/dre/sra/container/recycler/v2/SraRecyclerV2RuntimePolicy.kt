package com.dalveren.dre.sra.container.recycler.v2

import com.dalveren.leego.dre.base.toggle.DRERuntimeSwitch

internal object SraRecyclerV2RuntimePolicy {
    /**
     * Read once on first access; later changes to the switch are not seen for the rest of the
     * process.
     */
    val restoreViewportAnchorEnabled: Boolean by lazy {
        // The switch disables the behaviour, so the policy is enabled while the toggle is off.
        !DRERuntimeSwitch.isLifeCycleToggleOn("disable_fix_position")
    }

    // Static forms of the class's default hooks, for the Java function adapters beside it.
    @JvmStatic
    fun isRestoreViewportAnchorEnabled(): Boolean = restoreViewportAnchorEnabled
}
