package com.dalveren.addon.permissions.impl;

/** The permissions manager as the home component reads it; the addon's {@link PermissionsImpl} is one. */
public class PermissionsManagerImpl {
}
