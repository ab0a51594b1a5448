package com.dalveren.dre.sra.utils;

import com.alibaba.fastjson.JSONObject;
import com.dalveren.dre.sra.container.recycler.tangram.util.JSONUtil;

import kotlin.jvm.functions.Function0;

public final class InsertCardAnimationSwitch implements Function0 {
    @Override
    public final Object invoke() {
        // Reads "insert_card_animation" from the recycler extra flags and defaults to true when
        // the key is absent.
        return Boolean.valueOf(JSONUtil.optBoolean((JSONObject) RecyclerConfigs.RecyclerV2Flags.INSTANCE.getExtraFlag(), "insert_card_animation", true));
    }
}
