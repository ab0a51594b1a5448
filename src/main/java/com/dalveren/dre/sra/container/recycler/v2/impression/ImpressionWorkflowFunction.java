package com.dalveren.dre.sra.container.recycler.v2.impression;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Function1 wrapper that hands a Function0 block to the workflow's main-thread runner.
 */
public final class ImpressionWorkflowFunction implements Function1 {
  @Override
  public final Object invoke(Object block) {
    SraRecyclerImpressionWorkflow.runOnMainThread((Function0) block);
  return Unit.INSTANCE;
  }
}
