package com.dalveren.app.container.rn.api;

/**
 * A screen that shows one React Native page.
 */
public interface ReactPage {
}
