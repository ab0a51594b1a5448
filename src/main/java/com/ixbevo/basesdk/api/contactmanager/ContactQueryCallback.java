package com.ixbevo.basesdk.api.contactmanager;

/** Told the result of a contact query. */
public interface ContactQueryCallback {
}
