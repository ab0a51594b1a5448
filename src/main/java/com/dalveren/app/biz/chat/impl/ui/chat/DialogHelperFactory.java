/*
 * A Dagger factory for the chat screen's DialogHelper: it keeps the activity module that create
 * was given and builds each helper over that module's activity.
 */
package com.dalveren.app.biz.chat.impl.ui.chat;

import com.dalveren.app.commonbiz.baseui.activity.ActivityModule;
import com.dalveren.app.commonbiz.baseui.ui.common.DialogHelper;
import dagger.internal.Factory;

/** Makes the screen's DialogHelper from its activity module, anew on each get. */
public final class DialogHelperFactory implements Factory<DialogHelper> {
    private final ActivityModule module;

    public DialogHelperFactory(ActivityModule module) {
        this.module = module;
    }

    @Override
    public DialogHelper get() {
        // The activity is read from the module when get runs, not when the factory is made.
        return new DialogHelper(module.getActivity());
    }

    public static DialogHelperFactory create(ActivityModule module) {
        return new DialogHelperFactory(module);
    }
}
