package com.dalveren.dre.sra.container.recycler.v2.transaction;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Routes command completions to ignoreCommandCompletion and returns its result.
 */
public final class CommandCompletionAdapter implements Function1<SraRecyclerCommandCompletion, Object> {
    @Override
    public Object invoke(SraRecyclerCommandCompletion completion) {
        SraRecyclerCommandWorkflow.ignoreCommandCompletion(completion);
  return Unit.INSTANCE;
    }
}
