package com.dalveren.addon.bitracker;

/**
 * The BI tracker service, looked up in the service router; when one is registered, React Native
 * and web pages get its bridge packages.
 */
public interface BiTrackerService {
}
