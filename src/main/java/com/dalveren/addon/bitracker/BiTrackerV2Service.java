package com.dalveren.addon.bitracker;

/**
 * The BI tracker service for the fork's React host, looked up in the service router; when one is
 * registered, the host adds its package.
 */
public interface BiTrackerV2Service {
}
