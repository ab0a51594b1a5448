package com.dalveren.dre.sra.container.recycler.v2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Function1 adapter; the argument must be a Throwable.
 */
public final class ErrorReporterThrowableFunction implements Function1 {
 @Override
 public final Object invoke(Object throwable) {
  SraRecyclerV2ErrorReporter.reportForTests((Throwable) throwable);
  return Unit.INSTANCE;
 }
}
