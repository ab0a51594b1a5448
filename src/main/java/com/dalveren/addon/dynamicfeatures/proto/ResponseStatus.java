/*
 * Enum mapping addon outcomes to their integer codes; only SUCCESS, with code 0, is defined.
 */
package com.dalveren.addon.dynamicfeatures.proto;

/** The addon's result codes (AddonResult's error code). */
public enum ResponseStatus {
    SUCCESS(0);

    private final int value;

    ResponseStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
