package com.dalveren.app.commonbiz.baseutils.data.store;

/**
 * The store of the region's config; provided by the React container's parent component.
 */
public class RegionConfigStore {
}
