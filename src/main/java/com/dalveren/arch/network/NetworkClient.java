package com.dalveren.arch.network;

/**
 * The app's network client, handed out by the shared network API and the app component.
 */
public interface NetworkClient {
}
