package com.dalveren.addon.permissions.impl;

/**
 * The permissions addon's service; provided by the React container's parent component.
 */
public class Permissions {
}
