package com.dalveren.app.biz.noti.impl.ui.config;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * The kinds of value an override can hold.
 */
public enum ValueType {

    STRING,

    BOOLEAN,

    INT;

    /**
     * Built once from values(), so getEntries does not copy the array on each call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<ValueType> getEntries() {
        return $ENTRIES;
    }
}
