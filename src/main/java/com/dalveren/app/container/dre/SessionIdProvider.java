package com.dalveren.app.container.dre;

public interface SessionIdProvider {
    /**
     * Nullability is not declared.
     */
    String getSessionId();
}
