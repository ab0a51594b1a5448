package com.dalveren.app.maintenance.engine;

import com.dalveren.app.maintenance.model.MaintenanceMode;

/**
 * Runs on the engine executor so the store update and state reaction leave the caller's thread.
 */
public final class VerifyTask implements Runnable {
   public final MaintenanceEngineImpl engine;
   public final MaintenanceMode mode;

   public VerifyTask(MaintenanceEngineImpl engine, MaintenanceMode mode) {
      super();
      this.engine = engine;
      this.mode = mode;
   }

   @Override
   public final void run() {
      MaintenanceEngineImpl engine = this.engine;
      // The store is updated before the state reacts, so the state sees the applied mode.
      engine.stateStore.applyMode(engine.currentState, this.mode);
      MaintenanceEngine2 state = engine.currentState;
      // No state has been entered yet, so the reason is recorded but not acted on.
      if (state != null) {
         state.onReason(this.mode);
      }

   }
}
