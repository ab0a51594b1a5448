package com.ixbevo.basesdk.api.contactmanager;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

/**
 * Entry point for contact work; callers run initialize with a context before syncing or querying
 * contacts.
 */
public interface ContactManager {
    void initialize(@NotNull Context context);

    void syncContacts(@NotNull Context context, @NotNull ContactSyncCallback syncContacts);

    void queryContacts(@NotNull Context context, @NotNull String phoneNumber, @NotNull ContactQueryCallback queryContacts);
}
