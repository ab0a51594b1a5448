package com.dalveren.app.biz.home.api.data.store;

/**
 * Holds one timestamp, which can be cleared and checked for expiry.
 */
public interface TimestampStore {

    long getTimestamp();

    void clear();

    void setTimestamp(long time);

    boolean isExpired();
}
