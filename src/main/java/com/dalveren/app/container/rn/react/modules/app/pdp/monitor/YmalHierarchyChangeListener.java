package com.dalveren.app.container.rn.react.modules.app.pdp.monitor;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.R;

import kotlin.text.a0;

/**
 * Watches added children, reports the ones tagged as YMAL, and attaches the layout listener to
 * them.
 */
public final class YmalHierarchyChangeListener implements ViewGroup.OnHierarchyChangeListener {
    public final PdpYmalMonitor monitor;

    public YmalHierarchyChangeListener(PdpYmalMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        Object tag = child.getTag(R.id.view_tag_native_id);
        String str = tag instanceof String ? (String) tag : "";

        // only handle ymal related views (matched by nativeId)
        if (a0.L(2, null, str, "product_ymal", false)) {
            // The view is handled as soon as it is added, and again on later layouts through the
            // attached listener.
            PdpYmalMonitor target = monitor;
            target.handleYmalView(child, str);
            // Never removed here; removed children keep the listener attached.
            child.addOnLayoutChangeListener(target.layoutChangeListener);
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
    }
}
