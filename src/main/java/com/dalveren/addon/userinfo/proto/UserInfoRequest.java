package com.dalveren.addon.userinfo.proto;

import com.dalveren.addon.common.JsonModel;

/**
 * Passed to and from the UserInfoStore as the page gave or the store hands it.
 */
public class UserInfoRequest extends JsonModel {
}
