package com.dalveren.app.infra.concurrency.impl;

/**
 * Holds no members and has no behaviour.
 */
public final class EmptyHolder {
}
