/*
 * A Dagger provider. `create` binds it to an ActivityModule, and each `get` wraps that module's
 * activity in a new ActivityHelper, so nothing is cached between injections.
 */
package com.dalveren.app.biz.chat.impl.ui.chat;

import com.dalveren.app.commonbiz.baseui.activity.ActivityModule;
import com.dalveren.app.commonbiz.baseutils.util.ActivityHelper;
import dagger.internal.Factory;

/** Makes the screen's ActivityHelper from its activity module, anew on each get. */
public final class ActivityHelperFactory implements Factory<ActivityHelper> {
    private final ActivityModule module;

    public ActivityHelperFactory(ActivityModule module) {
        this.module = module;
    }

    @Override
    public ActivityHelper get() {
        // Reads the activity at `get` time, not when the factory is built.
        return new ActivityHelper(module.getActivity());
    }

    public static ActivityHelperFactory create(ActivityModule module) {
        return new ActivityHelperFactory(module);
    }
}
