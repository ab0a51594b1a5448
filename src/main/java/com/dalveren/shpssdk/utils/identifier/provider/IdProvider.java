package com.dalveren.shpssdk.utils.identifier.provider;

/**
 * Implementations report their result only through the callback, never by return value.
 */
public interface IdProvider {
  public abstract boolean isSupported();

  public abstract void getIds(IdCallback callback);
}
