package com.dalveren.app.biz.chat.impl.ui.chat2.richtext;

import android.app.Activity;

import androidx.lifecycle.e0;
import androidx.lifecycle.f0;
import androidx.lifecycle.u;

import com.dalveren.chat.sdk.ui.extension.ContextExtensions;

import kotlin.jvm.functions.Function0;

/**
 * Returns the lifecycle scope of the activity that hosts the target view, or null when that
 * activity is not an e0 owner.
 */
public final class ActivityViewModelProvider implements Function0<u> {
    public final SpImageGetterV2 host;

    public ActivityViewModelProvider(SpImageGetterV2 host) {
        this.host = host;
    }

    @Override
    public final u invoke() {
        Activity activity = ContextExtensions.findActivity(host.targetView.getContext());
        e0 owner = activity instanceof e0 ? (e0) activity : null;
        return owner != null ? f0.a(owner) : (u) null;
    }
}
