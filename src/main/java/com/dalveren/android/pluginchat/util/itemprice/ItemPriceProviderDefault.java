package com.dalveren.android.pluginchat.util.itemprice;

import com.dalveren.android.pluginchat.util.PluginChatUtil;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the value that PluginChatUtil creates for an empty argument.
 */
public final class ItemPriceProviderDefault implements Function0 {

    @Override
    public final Object invoke() {
        return PluginChatUtil.Companion.create("");
    }
}
