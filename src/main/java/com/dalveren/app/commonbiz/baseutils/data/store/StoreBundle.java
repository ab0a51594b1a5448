package com.dalveren.app.commonbiz.baseutils.data.store;

/**
 * The bundle of the user's stores; provided to the React container by the user component.
 */
public class StoreBundle {
}
