package com.dalveren.arch.network;

/**
 * The app's network client; provided by the React container's parent component.
 */
public class NetworkClient {
}
