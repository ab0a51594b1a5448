package com.dalveren.app.biz.noti.api.service;

/**
 * Hands out the notification module's components. The component getters come with the
 * component types of the notification part.
 */
public final class NotiComponentServiceProvider {

    private NotiComponentServiceProvider() {
    }
}
