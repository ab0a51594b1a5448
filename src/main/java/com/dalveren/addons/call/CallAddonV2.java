/*
 * Carries the CallHandler for the second runtime's call package; it does not implement Addon.
 */
package com.dalveren.addons.call;

/**
 * The call addon for the forked React Native runtime.
 */
public class CallAddonV2 {
    public final CallHandler handler;

    public CallAddonV2(CallHandler handler) {
        this.handler = handler;
    }
}
