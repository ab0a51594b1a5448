package com.dalveren.dre.sra.utils;

import com.alibaba.fastjson.JSONObject;
import com.dalveren.dre.sra.container.recycler.tangram.util.JSONUtil;

import kotlin.jvm.functions.Function0;

public final class RemoveNotRecalSwitch implements Function0 {
    @Override
    public final Object invoke() {
        // Reads "remove_not_recal" from the recycler extra flags and defaults to true when the key
        // is absent.
        return Boolean.valueOf(JSONUtil.optBoolean((JSONObject) RecyclerConfigs.RecyclerV2Flags.INSTANCE.getExtraFlag(), "remove_not_recal", true));
    }
}
