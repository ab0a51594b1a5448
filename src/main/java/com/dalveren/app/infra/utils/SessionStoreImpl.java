package com.dalveren.app.infra.utils;

/**
 * The registered SessionStore.
 */
public class SessionStoreImpl implements SessionStore {
}
