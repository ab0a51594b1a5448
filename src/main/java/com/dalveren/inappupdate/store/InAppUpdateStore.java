package com.dalveren.inappupdate.store;

/**
 * The in-app update's saved state, handed out by the app component.
 */
public class InAppUpdateStore {
}
