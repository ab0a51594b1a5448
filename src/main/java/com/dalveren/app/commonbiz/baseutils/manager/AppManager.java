package com.dalveren.app.commonbiz.baseutils.manager;

/**
 * The app manager of the user component; provided to the React container.
 */
public class AppManager {
}
