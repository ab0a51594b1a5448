/*
 * A single notification; the service is only told and returns nothing to the caller.
 */
package com.dalveren.app.container.api;

/**
 * The DRE container's service (in the service router): hears that the DRE asset manifest did not
 * parse, with the manifest, the error and the request's trace id.
 */
public interface DreContainerService {
    void onDREManifestParseError(String manifest, Throwable error, String traceId);
}
