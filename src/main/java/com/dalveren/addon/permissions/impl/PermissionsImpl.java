package com.dalveren.addon.permissions.impl;

/**
 * The permissions addon's implementation the app component hands to the screens' permission
 * managers.
 */
public class PermissionsImpl extends PermissionsManagerImpl implements PermissionRequester {
}
