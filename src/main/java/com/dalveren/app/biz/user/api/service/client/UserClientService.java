package com.dalveren.app.biz.user.api.service.client;

/** The user module's client (sub-account) login: what it knows of the signed-in client. */
public interface UserClientService {
    /** The client's state, or null when there is none. */
    UserClientInfo getClientInfo();
}
