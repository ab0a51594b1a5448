/*
 * A sound entry whose only state is its id, which is fixed at construction and non-null by
 * contract.
 */
package com.dalveren.app.biz.noti.api.tracking.pushnotification;

import org.jetbrains.annotations.NotNull;

/**
 * One notification sound of the ringtone list, known by its id.
 */
public final class ShopeeNotificationSound {

    @NotNull
    public final String id;

    public ShopeeNotificationSound(@NotNull String id) {
        this.id = id;
    }
}
