/*
 * A fixed handler for command 3 that also reports 3 as its sub command; it holds no state, so one
 * instance can serve every packet.
 */
package com.dalveren.app.network.processors.extended;

import com.dalveren.app.network.processors.NetworkProcessor;

/**
 * The processor of the long connection's extended command, registered after the defaults.
 */
public final class ExtendedProcessor implements NetworkProcessor {

    public static final int COMMAND = 3;

    @Override
    public int getCommand() {
        return COMMAND;
    }

    @Override
    public int getSubCommand() {
        return COMMAND;
    }
}
