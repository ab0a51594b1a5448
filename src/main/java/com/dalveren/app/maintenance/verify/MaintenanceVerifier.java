/*
 * The result arrives only through onFinished as a Boolean, never as a return value;
 * MaintenanceRegistry.setApiUrl chooses which implementation the provider uses.
 */
package com.dalveren.app.maintenance.verify;

import com.dalveren.app.maintenance.model.MaintenanceMode2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * Checks whether the server's maintenance status is the expected one and answers through
 * onFinished, possibly on another thread.
 */
public interface MaintenanceVerifier {
  void verify(@NotNull MaintenanceMode2 expected, @NotNull Function1<? super Boolean, Unit> onFinished);
}
