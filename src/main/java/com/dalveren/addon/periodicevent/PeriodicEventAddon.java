package com.dalveren.addon.periodicevent;

/**
 * Key of the PeriodicEvent addon in the service router; the app registers its provider under it.
 */
public interface PeriodicEventAddon {
}
