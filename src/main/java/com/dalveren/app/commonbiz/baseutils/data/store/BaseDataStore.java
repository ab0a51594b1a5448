package com.dalveren.app.commonbiz.baseutils.data.store;

/** The base data store that the home component holds once. */
public class BaseDataStore {
}
