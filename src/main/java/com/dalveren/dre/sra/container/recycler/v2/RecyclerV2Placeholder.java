package com.dalveren.dre.sra.container.recycler.v2;

/**
 * Has no members, so it carries no state or behaviour.
 */
public final class RecyclerV2Placeholder {}
