/*
 * Has a single method, so a lambda can implement it, as UserServiceImpl does.
 */
package com.dalveren.app.biz.user.api.service;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Records the requests of the app's HTTP client with their responses, for the user module's logs.
 */
public interface UserNetworkLogService {

    void record(Request request, Response response);
}
