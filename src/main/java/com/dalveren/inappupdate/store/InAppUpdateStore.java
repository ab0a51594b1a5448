package com.dalveren.inappupdate.store;

/**
 * The in-app update store; provided by the React container's parent component.
 */
public class InAppUpdateStore {
}
