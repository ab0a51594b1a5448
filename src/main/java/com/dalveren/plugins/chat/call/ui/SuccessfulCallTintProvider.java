package com.dalveren.plugins.chat.call.ui;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.vn.R;

import kotlin.jvm.functions.Function0;

/**
 * Lazy supplier of the successful-call arrow tint colour, boxed as Integer for Function0.
 */
public final class SuccessfulCallTintProvider implements Function0 {
    @Override
    public final Object invoke() {
        return Integer.valueOf(ResourceHelper.getColor(R.color.chat_plugins_call_successful));
    }
}
