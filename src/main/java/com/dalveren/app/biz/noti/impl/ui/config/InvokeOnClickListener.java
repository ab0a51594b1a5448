package com.dalveren.app.biz.noti.impl.ui.config;

import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * Runs a stored action on click. A null action makes the click do nothing.
 */
public final class InvokeOnClickListener implements View.OnClickListener {
    public final Function0 action;

    public InvokeOnClickListener(Function0 action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        Function0 action = this.action;
        if (action != null) {
            action.invoke();
        }
    }
}
