package com.dalveren.app.container.rn.react.monitor;

import android.view.View;

import com.facebook.react.views.scroll.ReactScrollView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

/**
 * Attaches the given four-int scroll callback to a ReactScrollView; the view must be one, or the
 * cast throws.
 */
public final class ScrollListenerAttacher implements Function1 {
    public final View view;

    public ScrollListenerAttacher(View view) {
        this.view = view;
    }

    @Override
    public final Object invoke(Object obj) {
        ((ReactScrollView) view).addScrollViewListener(new ScrollViewListenerAdapter((Function4) obj));
        return Unit.INSTANCE;
    }
}
