package com.dalveren.app.container.rn.react.monitor;

import com.facebook.shopee.react.views.scroll.ScrollViewListener;

import kotlin.jvm.functions.Function4;

/**
 * Compat-runtime version; forwards the four scroll arguments unchanged to a Kotlin Function4.
 */
public final class CompatScrollViewListenerAdapter implements ScrollViewListener {
    public final Function4 listener;

    public CompatScrollViewListenerAdapter(Function4 listener) {
        this.listener = listener;
    }

    @Override
    public final void onScrollChanged(int i, int i2, int i3, int i4) {
        listener.invoke(i, i2, i3, i4);
    }
}
