/*
 * A fixed handler for command 2 that also reports 2 as its sub command, so it gives the same value
 * for both lookups.
 */
package com.dalveren.app.network.processors;

/**
 * One of the long connection's default processors, registered first at the start.
 */
public final class DefaultProcessorB implements NetworkProcessor {

    public static final int COMMAND = 2;

    @Override
    public int getCommand() {
        return COMMAND;
    }

    @Override
    public int getSubCommand() {
        return COMMAND;
    }
}
