package com.dalveren.dre.sra.container.recycler.v2;

import com.dalveren.dre.sra.container.recycler.v2.transaction.AcceptedSnapshot;
import com.dalveren.dre.sra.container.recycler.v2.transaction.WorkToken;

import kotlin.jvm.functions.Function2;

/**
 * Function2 adapter. Arguments must be a WorkToken then an AcceptedSnapshot, in that order.
 */
public final class CmdProcessorTokenSnapshotFunction implements Function2 {
 @Override
 public final Object invoke(Object token, Object snapshot) {
  return SraRecyclerCmdProcessor.nullCandidate((WorkToken) token, (AcceptedSnapshot) snapshot);
 }
}
