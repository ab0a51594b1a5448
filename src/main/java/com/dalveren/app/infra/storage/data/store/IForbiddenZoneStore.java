package com.dalveren.app.infra.storage.data.store;

/**
 * Store of the forbidden-zone (feature kill switch) values.
 */
public interface IForbiddenZoneStore {
}
