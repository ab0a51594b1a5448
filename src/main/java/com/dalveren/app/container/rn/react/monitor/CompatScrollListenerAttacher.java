package com.dalveren.app.container.rn.react.monitor;

import android.view.View;

import com.facebook.shopee.react.views.scroll.ReactScrollView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

/**
 * Compat-runtime counterpart of ScrollListenerAttacher; the view must be a compat ReactScrollView
 * or the cast throws.
 */
public final class CompatScrollListenerAttacher implements Function1 {
    public final View view;

    public CompatScrollListenerAttacher(View view) {
        this.view = view;
    }

    @Override
    public final Object invoke(Object obj) {
        ((ReactScrollView) view).addScrollViewListener(new CompatScrollViewListenerAdapter((Function4) obj));
        return Unit.INSTANCE;
    }
}
