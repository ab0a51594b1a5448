package com.dalveren.dre.sra.container.recycler.v2;

import kotlin.Unit;
import com.dalveren.dre.sra.container.recycler.v2.transaction.CommittedSnapshot;

import kotlin.jvm.functions.Function1;

/**
 * Captures a vnode and a host fact for use once a snapshot is committed.
 */
public final class VNodeSnapshotFunction implements Function1 {
    public final SraRecyclerVNodeV2 vnode;
    public final SraRecyclerV2HostFact host;

    public VNodeSnapshotFunction(
            SraRecyclerVNodeV2 vnodeValue, SraRecyclerV2HostFact hostValue) {
        host = hostValue;
        vnode = vnodeValue;
    }

 @Override
 public final Object invoke(Object snapshot) {
  // The delegate takes the host before the vnode, the reverse of the constructor's order.
  SraRecyclerVNodeV2.onSnapshotCommitted(host, vnode, (CommittedSnapshot) snapshot);
  return Unit.INSTANCE;
 }
}
