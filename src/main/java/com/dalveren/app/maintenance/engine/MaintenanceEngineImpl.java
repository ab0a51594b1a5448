package com.dalveren.app.maintenance.engine;

import com.dalveren.app.maintenance.broadcast.MaintenanceBroadcaster;
import com.dalveren.app.maintenance.model.MaintenanceMode;
import com.dalveren.app.maintenance.model.MaintenanceMode2;
import com.dalveren.app.maintenance.store.MaintenanceStatusStore;
import com.dalveren.app.maintenance.store.MaintenanceStore;
import com.dalveren.app.maintenance.ui.MaintenanceDialogHost;
import com.dalveren.app.maintenance.verify.MaintenanceVerifier;

import java.util.concurrent.ExecutorService;

import org.jetbrains.annotations.NotNull;

/**
 * Drives the maintenance state machine; reasons are processed on the executor, state changes
 * persist and broadcast the mode.
 */
public final class MaintenanceEngineImpl implements MaintenanceEngine {
   @NotNull
   public final MaintenanceStatusStore settingsStore;
   @NotNull
   public final MaintenanceBroadcaster broadcaster;
   @NotNull
   public final ExecutorService executor;
   @NotNull
   public final MaintenanceDialogHost ui;
   /**
    * Volatile so a verifier swapped in on one thread is seen by verify calls on others.
    */
   @NotNull
   public volatile MaintenanceVerifier verifier;
   @NotNull
   public final MaintenanceStore stateStore;
   public volatile MaintenanceEngine2 currentState;

   public MaintenanceEngineImpl(@NotNull MaintenanceStatusStore settingsStore, @NotNull MaintenanceBroadcaster broadcaster, @NotNull ExecutorService executor, @NotNull MaintenanceDialogHost ui, @NotNull MaintenanceVerifier verifier, @NotNull MaintenanceStore stateStore) {
      super();
      this.settingsStore = settingsStore;
      this.broadcaster = broadcaster;
      this.executor = executor;
      this.ui = ui;
      this.verifier = verifier;
      this.stateStore = stateStore;
   }

   @Override
   @NotNull
   public MaintenanceDialogHost getUi() {
      return this.ui;
   }

   @Override
   public void applyMode(@NotNull MaintenanceMode2 newMode) {
      // The mode is not applied directly; it only becomes a reason once the verifier answers.
      this.verifier.verify(newMode, new VerifyResultHandler(this));
   }

   @Override
   public void setVerifier(@NotNull MaintenanceVerifier verifier) {
      this.verifier = verifier;
   }

   @Override
   public void runVerification(@NotNull MaintenanceMode verifiedResult) {
      Runnable cmd = new VerifyTask(this, verifiedResult);
      this.executor.submit(cmd);
   }

   @Override
   public void applyState(@NotNull MaintenanceEngine2 newState) {
      // The store is told of the switch before the old state exits.
      this.stateStore.switchEngine(this.currentState, newState);
      MaintenanceEngine2 current = this.currentState;
      if (current != null) {
         current.onStateExit(newState);
      }

      // Read again because onStateExit may have run code that changed currentState.
      MaintenanceEngine2 oldState = this.currentState;
      this.currentState = newState;
      // currentState is set first so the entered state sees itself as current.
      newState.onStateEnter(oldState);
      MaintenanceMode2 newMode = newState.getMode();
      MaintenanceMode2 storedMode = this.settingsStore.getStatus();
      // Storing and broadcasting only on a change keeps re-entering the same mode from
      // re-notifying listeners.
      if (storedMode != newMode) {
         this.settingsStore.setStatus(newMode);
         this.broadcaster.broadcastMode(newMode);
      }

   }
}
