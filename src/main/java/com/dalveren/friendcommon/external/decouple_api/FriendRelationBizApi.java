package com.dalveren.friendcommon.external.decouple_api;

/**
 * The friends module's relation service, which that module puts in the service router under this
 * type; callers look it up there and skip the refresh while nothing is registered.
 */
public interface FriendRelationBizApi {

    /** Refreshes the signed-in user's friend relation info. */
    void updateRelationInfo();
}
