package com.quadetix.migootracker.rcmd;

/**
 * Host settings of the recommendation store.
 */
public interface RCMDStoreConfigInterface {
}
