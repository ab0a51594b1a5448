/*
 * Turns one map entry into key=value text, as a Function1 that Kotlin's joinToString can take. An
 * entry of a with a null value gives a=null.
 */
package com.dalveren.app.biz.noti.api.notification.utils;

import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * Formats one map entry of a log line as "key=value".
 */
public final class EntryFormatter implements Function1<Map.Entry<String, ?>, CharSequence> {

    @Override
    public CharSequence invoke(Map.Entry<String, ?> entry) {
        return entry.getKey() + "=" + entry.getValue();
    }
}
