/*
 * A Dagger factory that builds the chat screen's UiCommonHelper over the activity of the module
 * passed to create.
 */
package com.dalveren.app.biz.chat.impl.ui.chat;

import com.dalveren.app.commonbiz.baseui.activity.ActivityModule;
import com.dalveren.app.commonbiz.baseui.ui.common.UiCommonHelper;
import dagger.internal.Factory;

/** Makes the screen's UiCommonHelper from its activity module, anew on each get. */
public final class UiCommonHelperFactory implements Factory<UiCommonHelper> {
    private final ActivityModule module;

    public UiCommonHelperFactory(ActivityModule module) {
        this.module = module;
    }

    @Override
    public UiCommonHelper get() {
        // Each get builds a separate helper over the module's activity, and nothing is cached
        // between calls.
        return new UiCommonHelper(module.getActivity());
    }

    public static UiCommonHelperFactory create(ActivityModule module) {
        return new UiCommonHelperFactory(module);
    }
}
