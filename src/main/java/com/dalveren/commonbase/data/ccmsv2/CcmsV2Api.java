package com.dalveren.commonbase.data.ccmsv2;

import com.google.gson.reflect.TypeToken;

/**
 * CCMS V2 reads of a value parsed into a given type.
 */
public interface CcmsV2Api {
    <T> T getConfigOfType(TypeToken<T> type, String module, String key, T defaultValue);
}
