/*
 * Reports the versions of the React Native bundles and their manifest, and turns a major, minor
 * and patch triple into one integer.
 */
package com.dalveren.app.container.rn.api;

/**
 * Versions of the React Native bundles in use.
 */
public interface RnVersionApi {

    String getRNVersion();

    String getRNVersionNew();

    Integer getRNVersionNewInteger();

    int getRNIntegerVersion(int major, int minor, int patch);

    long getManifestVersion();
}
