/*
 * A single query on the client login's state, as UserClientService.getClientInfo returns it.
 */
package com.dalveren.app.biz.user.api.service.client;

/** The state of the user module's client (sub-account) login. */
public interface UserClientInfo {
    boolean isLoggedIn();
}
