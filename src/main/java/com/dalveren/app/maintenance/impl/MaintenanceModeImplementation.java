/*
 * A holder that cannot be instantiated; PageOpener's single method lets the page-opening step be
 * passed in as a lambda.
 */
package com.dalveren.app.maintenance.impl;

import android.content.Context;

/** Holds the maintenance implementation's callback types. */
public final class MaintenanceModeImplementation {
   private MaintenanceModeImplementation() {
   }

   /** Opens the maintenance page in a context. */
   public interface PageOpener {
      void open(Context context);
   }
}
