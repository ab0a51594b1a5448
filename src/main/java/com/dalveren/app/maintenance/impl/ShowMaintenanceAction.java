package com.dalveren.app.maintenance.impl;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Opens the maintenance page in the given context when invoked.
 */
public final class ShowMaintenanceAction implements Function0 {
   public final MaintenanceModeImplementation.PageOpener opener;
   public final Context context;

   public ShowMaintenanceAction(MaintenanceModeImplementation.PageOpener opener, Context context) {
      super();
      this.opener = opener;
      this.context = context;
   }

   @Override
   public final Object invoke() {
      this.opener.open(this.context);
      return Unit.INSTANCE;
   }
}
