package com.dalveren.app.biz.user.api.service;

/**
 * What the user module offers the app's containers.
 */
public interface UserService {

    UserBridgeService getUserBridgeService();
}
