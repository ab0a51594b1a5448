package com.dalveren.app.infra.storage.data.store;

/**
 * Records of the permission requests made.
 */
public interface IPermissionStore {
}
