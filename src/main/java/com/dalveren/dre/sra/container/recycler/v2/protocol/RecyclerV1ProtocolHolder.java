package com.dalveren.dre.sra.container.recycler.v2.protocol;

/**
 * Holds no state or members.
 */
public final class RecyclerV1ProtocolHolder {
}
