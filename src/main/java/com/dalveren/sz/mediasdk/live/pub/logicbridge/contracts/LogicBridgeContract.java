package com.dalveren.sz.mediasdk.live.pub.logicbridge.contracts;

/** The live room's logic bridge the command processors are given; the tree calls none of its members. */
public interface LogicBridgeContract {
}
