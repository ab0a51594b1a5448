/*
 * A Dagger factory that builds the chat screen's ProgressHelper over the activity of the module
 * passed to create.
 */
package com.dalveren.app.biz.chat.impl.ui.chat;

import com.dalveren.app.commonbiz.baseui.activity.ActivityModule;
import com.dalveren.app.commonbiz.baseui.ui.common.ProgressHelper;
import dagger.internal.Factory;

/** Makes the screen's ProgressHelper from its activity module, anew on each get. */
public final class ProgressHelperFactory implements Factory<ProgressHelper> {
    private final ActivityModule module;

    public ProgressHelperFactory(ActivityModule module) {
        this.module = module;
    }

    @Override
    public ProgressHelper get() {
        // The activity is fetched from the module when get runs, and the helper is not kept here,
        // so each caller owns its own.
        return new ProgressHelper(module.getActivity());
    }

    public static ProgressHelperFactory create(ActivityModule module) {
        return new ProgressHelperFactory(module);
    }
}
