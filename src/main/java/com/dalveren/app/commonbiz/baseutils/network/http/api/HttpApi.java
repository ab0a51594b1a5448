package com.dalveren.app.commonbiz.baseutils.network.http.api;

/**
 * The app's HTTP API, handed to the components through the app component.
 */
public interface HttpApi extends BaseHttpApi {
}
