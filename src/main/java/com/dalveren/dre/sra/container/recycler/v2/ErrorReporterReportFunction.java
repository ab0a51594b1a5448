package com.dalveren.dre.sra.container.recycler.v2;

import kotlin.jvm.functions.Function1;

/**
 * Function1 adapter; the argument must be a Throwable.
 */
public final class ErrorReporterReportFunction implements Function1 {
 @Override
 public final Object invoke(Object throwable) {
  return SraRecyclerV2ErrorReporter.reportWithDefaultSink((Throwable) throwable);
 }
}
