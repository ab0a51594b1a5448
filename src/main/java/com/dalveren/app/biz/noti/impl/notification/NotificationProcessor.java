package com.dalveren.app.biz.noti.impl.notification;

import com.dalveren.app.network.processors.NetworkProcessor;

/**
 * The long connection's processor of notification packets. The tree gives no command id for it:
 * this one is chosen (named in the README).
 */
public final class NotificationProcessor implements NetworkProcessor {

    public static final int COMMAND = 21;

    @Override
    public int getCommand() {
        return COMMAND;
    }

    @Override
    public int getSubCommand() {
        return COMMAND;
    }
}
