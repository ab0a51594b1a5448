/*
 * Static lookups of the notification component in ServiceRouter. The private constructor stops the
 * class being instantiated.
 */
package com.dalveren.app.biz.noti.api.service;

import com.dalveren.core.servicerouter.ServiceRouter;

/**
 * Hands out the notification module's components, which the notification part registers in the
 * service router at the start.
 */
public final class NotiComponentServiceProvider {

    private NotiComponentServiceProvider() {
    }

    public static NotiBizComponent getNotiBizComponent() {
        return ServiceRouter.getService(NotiBizComponent.class);
    }

    /** The application-wide component; the part makes one component for the whole app. */
    public static NotiBizComponent getNotiBizApplicationComponent() {
        // Runs the very same lookup, so both getters return the same registered component.
        return getNotiBizComponent();
    }
}
