package com.dalveren.luban.module.traffic;

import org.jetbrains.annotations.NotNull;

public final class RecordIds {
    /** 从记录 payload 中读取 recordId。 */
    @NotNull
    public static final String recordIdOf(@NotNull TrafficRecord record) {
        // Expects the payload to contain a recordId string field.
        return record.getPayload().get("recordId").getAsString();
    }
}
