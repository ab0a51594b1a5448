/*
 * Callback type held in OtpListenerRegistry; RnWaCodeListenerModule implements it to resolve a
 * page's promise with the code.
 */
package com.dalveren.addon.wacodelistener.impl;

import org.jetbrains.annotations.NotNull;

/**
 * Told the six-digit code of a WhatsApp OTP message.
 */
public interface OtpListener {
    void onCodeReceived(@NotNull String code);
}
