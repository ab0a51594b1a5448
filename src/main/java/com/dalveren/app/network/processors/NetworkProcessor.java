/*
 * Joins the library's command and sub-command processor interfaces and adds getters for the
 * command and sub command this processor answers.
 */
package com.dalveren.app.network.processors;

import com.beetalklib.network.app.support.CommandProcessor;
import com.beetalklib.network.app.support.SubCommandProcessor;

/**
 * Handles the TCP packets of one command and sub command.
 */
public interface NetworkProcessor extends CommandProcessor, SubCommandProcessor {

    int getCommand();

    int getSubCommand();
}
