package com.dalveren.sz.mediasdk.live.commandpipeline;

/** A processor of one type of live command, as the pipeline keeps them; the tree calls none of its members. */
public interface CommandProcessor {
}
