package com.dalveren.addons.esim.impl;

/**
 * Key of the EsimImpl addon in the service router; the app registers its provider under it.
 */
public interface EsimImplAddon {
}
