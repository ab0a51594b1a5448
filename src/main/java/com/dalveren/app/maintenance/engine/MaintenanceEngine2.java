/*
 * Base of the engine's states: each keeps the engine it belongs to and answers a reason by asking
 * that engine to apply a new state.
 */
package com.dalveren.app.maintenance.engine;

import com.dalveren.app.maintenance.model.MaintenanceMode;
import com.dalveren.app.maintenance.model.MaintenanceMode2;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

/**
 * A state of the maintenance engine (ON or OFF); the engine enters and exits states and passes
 * each reason to the current one.
 */
public abstract class MaintenanceEngine2 {
   @NotNull
   public final MaintenanceEngine engine;

   /**
    * The marker argument is ignored, and subclasses pass null for it, as MaintenanceOffState does.
    */
   public MaintenanceEngine2(@NotNull MaintenanceEngine engine, DefaultConstructorMarker marker) {
      this.engine = engine;
   }

   /**
    * Unlike newState, oldState is not marked non-null, and MaintenanceLogStore also handles a null
    * previous state, so an implementation must accept null here.
    */
   public abstract void onStateEnter(MaintenanceEngine2 oldState);

   public abstract void onStateExit(@NotNull MaintenanceEngine2 newState);

   public abstract void onReason(@NotNull MaintenanceMode reason);

   @NotNull
   public abstract MaintenanceMode2 getMode();
}
