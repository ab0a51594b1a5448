/*
 * Each subclass decides how the manifest is fetched; callers must handle a null result.
 */
package com.ixtefen.reactpush.v7.download

/**
 * Where the sync gets the update manifest from; null when it could not be fetched.
 */
abstract class ManifestSource {
    abstract fun fetchManifest(): ManifestResponse?
}
