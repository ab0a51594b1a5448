/*
 * A Dagger factory that builds the chat screen's PageTracker over the activity held by the module
 * it was created with.
 */
package com.dalveren.app.biz.chat.impl.ui.chat;

import com.dalveren.app.commonbiz.baseui.activity.ActivityModule;
import com.dalveren.app.infra.tms.tracking.trackingv3.PageTracker;
import dagger.internal.Factory;

/** Makes the screen's PageTracker from its activity module, anew on each get. */
public final class PageTrackerFactory implements Factory<PageTracker> {
    private final ActivityModule module;

    public PageTrackerFactory(ActivityModule module) {
        this.module = module;
    }

    @Override
    public PageTracker get() {
        // The activity is read on each call, so two gets yield two separate trackers over the same
        // activity.
        return new PageTracker(module.getActivity());
    }

    public static PageTrackerFactory create(ActivityModule module) {
        return new PageTrackerFactory(module);
    }
}
