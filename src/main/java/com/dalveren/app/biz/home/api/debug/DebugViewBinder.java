package com.dalveren.app.biz.home.api.debug;

import android.view.View;

/**
 * Binds debug info to a view when isEnabled reports true.
 */
public interface DebugViewBinder {

    boolean isEnabled();

    void bindView(View view, Object localMarker);
}
