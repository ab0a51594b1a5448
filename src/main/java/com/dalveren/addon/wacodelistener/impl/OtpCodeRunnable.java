package com.dalveren.addon.wacodelistener.impl;

import android.content.Context;
import android.content.Intent;

import com.dalveren.addon.wacodelistener.impl.proxy.WhatsAppOtpProxy;
import com.dalveren.addon.wacodelistener.impl.util.WaCodeLogger;
import com.dalveren.app.biz.user.ui.auth2.whatsapp.proxy.WhatsAppRequestValidator;

import java.util.Iterator;
import java.util.Map;

import kotlin.text.MatchResult;
import kotlin.text.Regex;

/**
 * Reads an OTP out of a received intent and hands it to every registered listener.
 */
public final class OtpCodeRunnable implements Runnable {
    public final Intent intent;
    public final WhatsAppOtpReceiver receiver;

    /**
     * The context argument is not stored.
     */
    public OtpCodeRunnable(final WhatsAppOtpReceiver r, final Context context, final Intent intent) {
        this.receiver = r;
        this.intent = intent;
    }

    @Override
    public final void run() {
        Intent intent = this.intent;
        // Every failure, including a missing proxy or a listener that throws, is caught and logged
        // here, so nothing is thrown out of run().
        try {
            String requestId = intent.getStringExtra("request_id");
            WaCodeLogger logger;
            WhatsAppOtpProxy proxy = WhatsAppOtpProxy.Companion.instance;
            // The code is only delivered when a proxy exists and the request id passes validation;
            // otherwise the request id is logged.
            if (proxy != null &&
                    WhatsAppRequestValidator.instance.isValidRequestId(requestId)) {
                String otpCode = intent.getStringExtra("code");
                // A missing code becomes empty, so the regex finds no match and the input is
                // logged as unexpected.
                if (otpCode == null) otpCode = "";
                String sixDigitCode;

                // Takes the first run of six digits found anywhere, e.g. "code 123456789" yields
                // "123456".
                Regex regex = new Regex("[0-9]{6}");
                MatchResult result = regex.find(otpCode, 0);
                sixDigitCode = result != null ?
                        result.getValue() : null;

                if (sixDigitCode == null || sixDigitCode.length() == 0) {
                    logger = WaCodeLogger.Companion.instance;
                    if (logger != null) {
                        logger.logMessage("otpCode received but not expected: " + otpCode);
                    }
                } else {
                    // Every registered listener gets the same code; if one throws, the listeners
                    // after it are skipped.
                    Iterator<Map.Entry<String, OtpListener>> iterator = OtpListenerRegistry.instance.listeners.entrySet().iterator();

                    while(iterator.hasNext()) {
                        ((OtpListener) ((Map.Entry) iterator.next()).getValue()).onCodeReceived(sixDigitCode);
                    }
                }
            } else {
                logger = WaCodeLogger.Companion.instance;
                if (logger != null) {
                    logger.logMessage("requestId received is invalid, received:" + requestId);
                }
            }
        } catch (Throwable throwable) {
            WaCodeLogger logger = WaCodeLogger.Companion.instance;
            if (logger != null) {
                logger.logException(throwable, "onReceive");
            }
        }
    }
}
