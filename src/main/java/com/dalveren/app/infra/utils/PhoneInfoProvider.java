/*
 * Looks PhoneInfo up in ServiceRouter on every call and keeps nothing here, so callers must handle
 * null.
 */
package com.dalveren.app.infra.utils;

import com.dalveren.core.servicerouter.ServiceRouter;

/**
 * The device facts the start registers in the service router; null before it has.
 */
public final class PhoneInfoProvider {

    private PhoneInfoProvider() {
    }

    public static PhoneInfo getPhoneInfo() {
        return ServiceRouter.get(PhoneInfo.class);
    }
}
