package com.dalveren.app.commonbiz.baseutils.network.http.api;

/** The app's base HTTP API as the home component reads it; the app's {@link HttpApi} is one. */
public interface BaseHttpApi {
}
