package com.dalveren.app.commonbiz.baseutils.network.http.api;

/**
 * The app's HTTP API; provided by the React container's parent component.
 */
public interface HttpApi {
}
