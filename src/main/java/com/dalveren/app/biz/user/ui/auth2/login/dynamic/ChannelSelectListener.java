package com.dalveren.app.biz.user.ui.auth2.login.dynamic;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Adapts an Integer channel into the fragment's OTP channel callback and returns Unit.
 */
public final class ChannelSelectListener implements Function1 {
    public final DynamicLoginFragment fragment;

    public ChannelSelectListener(DynamicLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // Expects a non-null Integer; any other argument fails the cast or unboxing.
        Integer channel = ((Integer) obj).intValue();
        this.fragment.onOtpChannelSelected(channel);
        return Unit.INSTANCE;
    }
}
