package com.dalveren.app.commonbiz.baseutils.data.store;

/** The signed-in user's data store, handed out by the user component. */
public class UserDataStore {
}
