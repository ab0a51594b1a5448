/*
 * Only forwards: `create` returns an ActivityInstanceFactory, so both names provide the same
 * activity.
 */
package com.dalveren.app.biz.chat.impl.ui.chat;

import com.dalveren.app.commonbiz.baseui.activity.ActivityModule;

/** The activity factory under the name the video screens' component gives it. */
public final class ActivityProviderFactory {

    /**
     * Private, because the class holds only the static `create`.
     */
    private ActivityProviderFactory() {
    }

    public static ActivityInstanceFactory create(ActivityModule module) {
        return ActivityInstanceFactory.create(module);
    }
}
