package com.dalveren.app.container.rn.react.modules.app.pdp.monitor;

import android.view.View;

import com.facebook.react.R;

import kotlin.text.a0;

/**
 * Re-checks each view on layout so views tagged as YMAL are reported again whenever their bounds
 * change.
 */
public final class YmalLayoutChangeListener implements View.OnLayoutChangeListener {
    public final PdpYmalMonitor monitor;

    public YmalLayoutChangeListener(PdpYmalMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void onLayoutChange(View root, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Object tag = root.getTag(R.id.view_tag_native_id);
        // An absent or non-string native ID becomes "", which never matches.
        String str = tag instanceof String ? (String) tag : "";

        // only handle ymal related views (matched by nativeId)
        if (a0.L(2, null, str, "product_ymal", false)) {
            monitor.handleYmalView(root, str);
        }
    }
}
