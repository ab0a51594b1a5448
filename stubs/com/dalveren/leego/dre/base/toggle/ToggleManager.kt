// Stand-in for the DRE (leego) renderer's toggle manager: its toggles are the engine's runtime
// toggles (DRERuntimeSwitch), off unless the engine's config source turned them on.
package com.dalveren.leego.dre.base.toggle

object ToggleManager {
    /** Whether a list's data-by-key calls may name the layout that holds the item. */
    val dreRecyclerViewLayoutIdOptToggle: Boolean
        get() = DRERuntimeSwitch.isRuntimeToggleOn("dre_recycler_view_layout_id_opt")
}
