package com.dalveren.app.biz.home.api.data.store;

/** The home screen's in-memory state, held once by the home component. */
public class HomeMemoryStore {
}
