/*
 * A Dagger provider. `create` binds it to an ActivityModule, and each `get` builds a new
 * ActivityUtils around that module's activity; no instance is cached.
 */
package com.dalveren.app.biz.chat.impl.ui.chat;

import com.dalveren.app.commonbiz.baseui.activity.ActivityModule;
import com.dalveren.app.commonbiz.baseutils.util.ActivityUtils;
import dagger.internal.Factory;

/** Makes the screen's ActivityUtils from its activity module, anew on each get. */
public final class ActivityUtilsFactory implements Factory<ActivityUtils> {
    private final ActivityModule module;

    public ActivityUtilsFactory(ActivityModule module) {
        this.module = module;
    }

    @Override
    public ActivityUtils get() {
        // Reads the activity at `get` time, so the module's current activity is used.
        return new ActivityUtils(module.getActivity());
    }

    public static ActivityUtilsFactory create(ActivityModule module) {
        return new ActivityUtilsFactory(module);
    }
}
