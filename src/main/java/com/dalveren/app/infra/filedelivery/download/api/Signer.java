package com.dalveren.app.infra.filedelivery.download.api;

import org.jetbrains.annotations.NotNull;

/**
 * Signer abstraction for manifest signing and verification.
 */
public interface Signer {
    /**
     * Sign a payload string and return the signature.
     */
    @NotNull String sign(@NotNull String payload);
    
    /**
     * Verify a signed payload.
     */
    boolean verify(@NotNull String signedPayload);
    
    /**
     * Compute the file content hash.
     */
    @NotNull String hashOf(@NotNull String filePath);
    
    /**
     * Get the signer algorithm name.
     */
    @NotNull String getAlgorithm();
}
