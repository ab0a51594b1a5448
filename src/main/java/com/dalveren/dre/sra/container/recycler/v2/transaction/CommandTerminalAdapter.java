package com.dalveren.dre.sra.container.recycler.v2.transaction;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Routes a command Terminal to ignoreTerminal and returns its result.
 */
public final class CommandTerminalAdapter implements Function1<Terminal, Object> {
    @Override
    public Object invoke(Terminal terminal) {
        SraRecyclerCommandWorkflow.ignoreTerminal(terminal);
  return Unit.INSTANCE;
    }
}
