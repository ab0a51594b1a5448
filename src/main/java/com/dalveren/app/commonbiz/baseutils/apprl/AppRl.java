package com.dalveren.app.commonbiz.baseutils.apprl;

/**
 * The app's rate-limit helper of the user component; provided to the React container.
 */
public class AppRl {
}
