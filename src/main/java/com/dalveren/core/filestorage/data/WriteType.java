/*
 * External is one concrete subtype. It carries no data, so its type alone selects the area.
 */
package com.dalveren.core.filestorage.data;

/**
 * A storage area files are written to; External is the shared external storage.
 */
public abstract class WriteType implements FileLocation {

    public static final class External extends WriteType {
    }
}
