package com.ixbevo.basesdk.api.contactmanager;

/** Told when a contact sync ends. */
public interface ContactSyncCallback {
}
