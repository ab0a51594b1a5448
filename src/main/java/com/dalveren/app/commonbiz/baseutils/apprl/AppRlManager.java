package com.dalveren.app.commonbiz.baseutils.apprl;

/** The user's app-link manager, handed out by the user component. */
public class AppRlManager {
}
