/*
 * Holds one process-wide expected request id and accepts an incoming id only if it equals that
 * value.
 */
package com.dalveren.app.biz.user.ui.auth2.whatsapp.proxy;

/**
 * Tells whether an OTP that arrives from WhatsApp answers the request the app made: the sign-in
 * flow keeps the id of the request it sent in expectedRequestId.
 */
public final class WhatsAppRequestValidator {
    public static final WhatsAppRequestValidator instance = new WhatsAppRequestValidator();

    /**
     * volatile, so an id written on one thread is seen by a check on another.
     */
    public volatile String expectedRequestId;

    private WhatsAppRequestValidator() {
    }

    public boolean isValidRequestId(String requestId) {
        // A null incoming id is rejected, and so is any id while expectedRequestId is null.
        return requestId != null && requestId.equals(expectedRequestId);
    }
}
