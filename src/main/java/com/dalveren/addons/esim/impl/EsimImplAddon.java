/*
 * Builds the device's EsimServiceImpl on the application context, so the service keeps no
 * activity's context beyond that activity's life.
 */
package com.dalveren.addons.esim.impl;

import android.content.Context;

import com.dalveren.addons.esim.EsimService;

import org.jetbrains.annotations.NotNull;

/**
 * The device side of the eSIM addon: the EsimService that answers from this device.
 */
public class EsimImplAddon {
    @NotNull
    public final EsimService service;

    public EsimImplAddon(@NotNull Context context) {
        this.service = new EsimServiceImpl(context.getApplicationContext());
    }
}
