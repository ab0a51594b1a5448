package com.dalveren.app.biz.home.data.store.bottomtabbar;

/** The bottom tab bar store, handed to the home component by the app. */
public class BottomTabBarStore {
}
