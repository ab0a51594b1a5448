package com.dalveren.app.container.rn.react.lifecycle;

import com.google.gson.s;
import com.dalveren.rncompat.compat.RNEventEmitterCompat;

import kotlin.Unit;

/**
 * Moves a completely hidden page to partially hidden and tells JS about it.
 */
public final class PageHiddenNotifierTask implements Runnable {
    public final PageVisibility page;

    public PageHiddenNotifierTask(PageVisibility page) {
        this.page = page;
    }

    @Override
    public final void run() {
        PageVisibility self = this.page;
        // Passing a null token clears every pending callback and message on the page handler, not
        // just this task.
        self.handler.removeCallbacksAndMessages((Object) null);
        // Any other state is left unchanged and no event is sent.
        if (self.visibilityState == PageVisibility.VisibilityState.COMPLETELY_HIDDEN) {
            PageVisibility.VisibilityState visibilityState = PageVisibility.VisibilityState.PARTIALLY_HIDDEN;
            self.visibilityState = visibilityState;
            RNEventEmitterCompat rnEventEmitterCompat = self.reactContext;
            // The state still changes when there is no context; only the JS event is skipped.
            if (rnEventEmitterCompat != null) {
                int reactTag = self.reactTag;
                s eventListenerWrapper = new s();

                eventListenerWrapper.s("reactTag", Integer.valueOf(reactTag));
                Unit unit = Unit.INSTANCE;
                rnEventEmitterCompat.emitEvent(eventListenerWrapper.toString(), "pageBecamePartiallyHidden");
            }
        }
    }
}
