package com.dalveren.navigator.tracking;

/** The navigator's tracking client; handed out by the app component. */
public interface TrackClient {
}
