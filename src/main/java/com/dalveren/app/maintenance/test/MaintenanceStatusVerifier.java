package com.dalveren.app.maintenance.test;

import com.dalveren.app.maintenance.model.MaintenanceMode2;
import com.dalveren.app.maintenance.store.MaintenanceStatusStore;
import com.dalveren.app.maintenance.verify.MaintenanceVerifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Reports whether the stored status equals the expected one, synchronously through onFinished.
 */
public final class MaintenanceStatusVerifier implements MaintenanceVerifier {

  @Override
  public void verify(
      MaintenanceMode2 expected, Function1<? super Boolean, Unit> onFinished) {
    // The comparison uses ==, which is identity; that is exact for enum constants.
    onFinished.invoke(
        ((MaintenanceStatusStore) MaintenanceRegistry.statusStore.getValue()).getStatus() == expected);
  }
}
