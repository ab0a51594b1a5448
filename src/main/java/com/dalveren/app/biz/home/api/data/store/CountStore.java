package com.dalveren.app.biz.home.api.data.store;

/**
 * The home part's store of counts, one of the stores the home data store provider hands out. No
 * file of the tree names a member of it.
 */
public interface CountStore {
}
