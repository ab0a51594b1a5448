package com.dalveren.dre.sra.container.recycler.v2.translation;

import kotlin.Unit;
import com.dalveren.dre.sra.container.recycler.v2.transaction.Terminal;

import kotlin.jvm.functions.Function1;

/**
 * Routes a Terminal to acknowledgeTerminal, unlike the command adapter, which ignores it.
 */
public final class TranslationTerminalAdapter implements Function1<Terminal, Object> {
    @Override
    public Object invoke(Terminal terminal) {
        SraRecyclerTranslationWorkflow.acknowledgeTerminal(terminal);
  return Unit.INSTANCE;
    }
}
