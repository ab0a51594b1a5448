package com.dalveren.app.biz.home.api.debug;

import org.jetbrains.annotations.NotNull;

/**
 * Supplies the debug panel marker.
 */
public interface DebugPanelProvider {

    @NotNull
    DebugMarker getDebugPanel();
}
