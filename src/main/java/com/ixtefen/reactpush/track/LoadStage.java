/*
 * Five load stages whose int values 0 to 4 follow declaration order; getValue gives the reported
 * number.
 */
package com.ixtefen.reactpush.track;

/**
 * Stages of a bundle load, reported by value.
 */
public enum LoadStage {
    START(0),
    UNPACK_PREPACKAGE(1),
    DOWNLOAD_BUNDLE(2),
    UNZIP_BUNDLE(3),
    END(4);

    private final int value;

    LoadStage(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
