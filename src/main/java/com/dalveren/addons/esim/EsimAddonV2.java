/*
 * Holds only the service, so the forked runtime's package reaches the same EsimService that
 * EsimAddon wraps.
 */
package com.dalveren.addons.esim;

import org.jetbrains.annotations.NotNull;

/**
 * The eSIM addon for the forked React Native runtime.
 */
public class EsimAddonV2 {
    @NotNull
    public final EsimService service;

    public EsimAddonV2(@NotNull EsimService service) {
        this.service = service;
    }
}
