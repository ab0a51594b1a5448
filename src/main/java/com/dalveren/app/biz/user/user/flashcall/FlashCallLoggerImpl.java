package com.dalveren.app.biz.user.user.flashcall;

import com.dalveren.addon.flashcallotp.impl.proxy.FlashCallLogger;

/**
 * Logger passed into FlashCallConfig. It overrides no members of FlashCallLogger.
 */
public final class FlashCallLoggerImpl implements FlashCallLogger {
}
