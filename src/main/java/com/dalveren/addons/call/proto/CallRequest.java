/*
 * Carries the single number the call path reads through getPhoneNumber; nothing here checks it,
 * and CallHandlerImpl rejects it when it is empty.
 */
package com.dalveren.addons.call.proto;

import com.dalveren.addon.common.JsonModel;

/**
 * A page's call request: the number to dial.
 */
public class CallRequest extends JsonModel {
    private String phoneNumber;

    public CallRequest(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
