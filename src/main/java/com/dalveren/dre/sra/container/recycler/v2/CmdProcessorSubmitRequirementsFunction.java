package com.dalveren.dre.sra.container.recycler.v2;

import com.dalveren.dre.sra.container.recycler.v2.transaction.CommittedSnapshot;
import com.dalveren.dre.sra.container.recycler.v2.transaction.SraRecyclerTransactionCandidate;
import com.dalveren.dre.sra.container.recycler.v2.transaction.WorkToken;

import kotlin.jvm.functions.Function3;

/**
 * Function3 adapter. Arguments must be a WorkToken, a CommittedSnapshot and a
 * SraRecyclerTransactionCandidate, in that order.
 */
public final class CmdProcessorSubmitRequirementsFunction implements Function3 {
 @Override
 public final Object invoke(Object token, Object committed, Object indexedCandidate) {
  return SraRecyclerCmdProcessor.emptySubmitRequirements((WorkToken) token, (CommittedSnapshot) committed, (SraRecyclerTransactionCandidate) indexedCandidate);
 }
}
