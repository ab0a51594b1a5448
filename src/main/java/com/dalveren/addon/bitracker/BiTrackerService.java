package com.dalveren.addon.bitracker;

/**
 * The BI tracker addon's service, looked up in the service router by the containers that give
 * pages its bridges. Its members come with the callers that use them.
 */
public interface BiTrackerService {
}
