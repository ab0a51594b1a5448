package com.dalveren.app.maintenance.engine;

import com.dalveren.app.maintenance.model.MaintenanceMode;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Turns a verifier's boolean result into a VERIFY_MATCH or VERIFY_MISMATCH reason.
 */
public final class VerifyResultHandler implements Function1 {
   public final MaintenanceEngineImpl engine;

   public VerifyResultHandler(MaintenanceEngineImpl engine) {
      this.engine = engine;
   }

   @Override
   public final Object invoke(Object matched) {
      // The argument must be a non-null Boolean, or the cast and unboxing throw.
      MaintenanceMode mode = ((Boolean) matched).booleanValue() ? MaintenanceMode.VERIFY_MATCH : MaintenanceMode.VERIFY_MISMATCH;
      this.engine.runVerification(mode);
      return Unit.INSTANCE;
   }
}
