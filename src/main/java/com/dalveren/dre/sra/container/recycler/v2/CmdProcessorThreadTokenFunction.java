package com.dalveren.dre.sra.container.recycler.v2;

import kotlin.Unit;
import com.dalveren.dre.sra.container.recycler.v2.transaction.WorkToken;

import kotlin.jvm.functions.Function1;

/**
 * Function1 adapter; the argument must be a WorkToken.
 */
public final class CmdProcessorThreadTokenFunction implements Function1 {
 @Override
 public final Object invoke(Object token) {
  SraRecyclerCmdProcessorThread.ignoreWorkToken((WorkToken) token);
  return Unit.INSTANCE;
 }
}
