package com.dalveren.leego.js.core.instantmodule;

/**
 * Supplies module instances of a bridge package.
 */
public interface DREModuleProvider {
}
