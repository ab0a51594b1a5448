/*
 * A Dagger provider for Activity. `create` keeps the module, and `get` returns whatever activity
 * the module gives at that moment, without making a new object.
 */
package com.dalveren.app.biz.chat.impl.ui.chat;

import android.app.Activity;
import com.dalveren.app.commonbiz.baseui.activity.ActivityModule;
import dagger.internal.Factory;

/** Hands out the screen's activity from its module. */
public final class ActivityInstanceFactory implements Factory<Activity> {
    private final ActivityModule module;

    public ActivityInstanceFactory(ActivityModule module) {
        this.module = module;
    }

    @Override
    public Activity get() {
        // Two calls return the same object as long as the module returns the same activity.
        return module.getActivity();
    }

    public static ActivityInstanceFactory create(ActivityModule module) {
        return new ActivityInstanceFactory(module);
    }
}
