package com.dalveren.app.infra.filedelivery.download.api;

import org.jetbrains.annotations.NotNull;

public final class HttpTransportConfig {
    public final int networkRetryCount;

    public HttpTransportConfig() {
        // Defaults to zero retries.
        this(0);
    }

    public HttpTransportConfig(int networkRetryCount) {
        this.networkRetryCount = networkRetryCount;
        // A negative retry count throws IllegalArgumentException; zero is allowed.
        if (!(networkRetryCount >= 0)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
    }
    
    @NotNull
    public String toString() {
        return "HttpTransportConfig(networkRetryCount=" + this.networkRetryCount + ')';
    }

    /**
     * Equality and hashing depend only on the retry count.
     */
    public int hashCode() {
        return this.networkRetryCount;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof HttpTransportConfig)) {
            return false;
        } else {
            HttpTransportConfig config = (HttpTransportConfig) other;
            return this.networkRetryCount == config.networkRetryCount;
        }
    }
}
