/*
 * Static process flags: each Lazy switch runs its provider on the first read of value, while
 * isPnProcess is fixed when the class loads.
 */
package com.dalveren.app.infra.utils;

import android.app.Application;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Flags about this process and its remote-config switches, each read once on first use.
 */
public final class ProcessUtil {

    /**
     * LazyKt.lazy is synchronized, so its provider runs at most once even when several threads
     * read at the same time.
     */
    public static final Lazy<Boolean> emergencyLogEnabled = LazyKt.lazy(new EmergencyLogEnabledProvider());

    public static final Lazy<Boolean> mmkvOptimisationEnabled = LazyKt.lazy(new CcmsMmkvFlagProvider());

    /** True in the push-notification process, whose name ends in ":pn". */
    public static final boolean isPnProcess = Application.getProcessName() != null
            && Application.getProcessName().endsWith(":pn");

    private ProcessUtil() {
    }
}
