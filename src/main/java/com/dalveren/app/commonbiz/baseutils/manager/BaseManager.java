package com.dalveren.app.commonbiz.baseutils.manager;

/** The user's base manager, handed out by the user component. */
public class BaseManager {
}
