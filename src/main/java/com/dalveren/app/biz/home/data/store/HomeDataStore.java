package com.dalveren.app.biz.home.data.store;

/** The home data store, handed to the home component by the app. */
public class HomeDataStore {
}
