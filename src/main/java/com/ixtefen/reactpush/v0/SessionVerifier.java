/*
 * Contract for checking on-disk bundles against a manifest and bundle state; it exposes the cached
 * result and is notified when that result changes.
 */
package com.ixtefen.reactpush.v0;

import com.ixtefen.reactpush.data.BundleState;
import com.ixtefen.reactpush.data.Manifest;

/**
 * Decides whether the bundle files on disk match the manifest for this session.
 */
public interface SessionVerifier {
    boolean isVerified();

    boolean bundleExists(String fileName);

    void onVerifiedChanged(Boolean newValue);

    boolean verify(Manifest manifest, BundleState bundleState);
}
