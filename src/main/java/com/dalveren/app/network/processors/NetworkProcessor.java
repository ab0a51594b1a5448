package com.dalveren.app.network.processors;

/**
 * Handles the TCP packets of one command and sub command.
 */
public interface NetworkProcessor {

    int getCommand();

    int getSubCommand();
}
