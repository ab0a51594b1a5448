package com.dalveren.commonbase.data.ccmsv2;

/**
 * Read access to CCMS configuration; the typed getters are declared by its implementations.
 */
public interface CcmsConfigReader {
}
