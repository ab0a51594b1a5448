/*
 * A single-method callback. NotNull states that the result is never null, but the JVM does not
 * enforce it.
 */
package com.dalveren.addon.commonerrorhandler.proto;

import com.dalveren.addon.common.AddonResult;
import com.dalveren.addon.common.JsonModel;

import org.jetbrains.annotations.NotNull;

/**
 * Told by the crash dialog how it ended; the result goes back to the page that asked for it.
 */
public interface CrashDialogRequest {
    void onDialogResult(@NotNull AddonResult<JsonModel> result);
}
