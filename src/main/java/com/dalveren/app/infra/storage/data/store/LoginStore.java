/*
 * Declares two writes: the fresh-install flag and the reset of the tutorial flag.
 */
package com.dalveren.app.infra.storage.data.store;

/**
 * Login and first-start state.
 */
public interface LoginStore {

    void setIsFreshInstall(Boolean freshInstall);

    /** Marks the start tutorial as not yet seen. */
    void setTutorialNotSeen();
}
