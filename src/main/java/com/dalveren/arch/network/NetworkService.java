package com.dalveren.arch.network;

/** The network service, handed to the home component by the app. */
public interface NetworkService {
}
