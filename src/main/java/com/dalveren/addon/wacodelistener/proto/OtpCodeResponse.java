/*
 * Immutable result sent back to the page. The code is kept as a string, so leading zeros survive.
 */
package com.dalveren.addon.wacodelistener.proto;

import com.dalveren.addon.common.JsonModel;

/**
 * The six-digit code of a WhatsApp OTP.
 */
public class OtpCodeResponse extends JsonModel {
    private final String code;

    public OtpCodeResponse(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
