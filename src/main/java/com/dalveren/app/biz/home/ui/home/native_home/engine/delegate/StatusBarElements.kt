package com.dalveren.app.biz.home.ui.home.native_home.engine.delegate

class StatusBarElements {
    /**
     * Component names treated as status-bar elements.
     */
    val elements = setOf(
        "foody_status_bar", "instant_status_bar"
    )
}
