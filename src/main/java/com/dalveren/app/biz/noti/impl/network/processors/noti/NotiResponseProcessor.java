package com.dalveren.app.biz.noti.impl.network.processors.noti;

import com.dalveren.app.network.processors.NetworkProcessor;

/**
 * The long connection's processor of notification response packets. The tree gives no command id for
 * it: this one is chosen (named in the README).
 */
public final class NotiResponseProcessor implements NetworkProcessor {

    public static final int COMMAND = 23;

    @Override
    public int getCommand() {
        return COMMAND;
    }

    @Override
    public int getSubCommand() {
        return COMMAND;
    }
}
