package com.dalveren.sdk.modules.app.abtesting;

/**
 * One A/B experiment as the remote config lists it.
 */
public class AbExperiment {
}
