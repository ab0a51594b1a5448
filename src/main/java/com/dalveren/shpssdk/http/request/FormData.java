package com.dalveren.shpssdk.http.request;

import java.io.File;
import java.util.IdentityHashMap;

/**
 * Entries are keyed by fresh Key objects in identity maps, so the same name added twice stays as
 * two separate entries rather than overwriting.
 */
public final class FormData {
    private IdentityHashMap<Key, File> files;
    private IdentityHashMap<Key, String> fields = new IdentityHashMap<>();

    public FormData addField(String name, boolean value) {
        return addField(name, String.valueOf(value));
    }

    public FormData addField(String name, float value) {
        return addField(name, String.valueOf(value));
    }

    public IdentityHashMap<Key, String> getFields() {
        return this.fields;
    }

    public FormData addField(String name, long value) {
        return addField(name, String.valueOf(value));
    }

    public FormData addField(String name, int value) {
        return addField(name, String.valueOf(value));
    }

    public FormData addField(String name, byte value) {
        return addField(name, String.valueOf(value));
    }

    /**
     * The files map exists after the first call even when the file is missing, which still steers
     * the request to multipart.
     */
    public FormData addFile(String name, File value) {
        if (this.files == null) {
            this.files = new IdentityHashMap<>();
        }
        // Files that do not exist are skipped.
        if (!value.exists()) {
            return this;
        }

        this.files.put(new Key(name), value);
        return this;
    }

    /**
     * Relative paths resolve against the process working directory.
     */
    public FormData addFile(String name, String path) {
        File value = new File(path);
        return addFile(name, value);
    }

    public FormData addField(String name, double value) {
        return addField(name, String.valueOf(value));
    }

    public FormData addField(String name, String value) {
        this.fields.put(new Key(name), value);
        return this;
    }

    public IdentityHashMap<Key, File> getFiles() {
        return this.files;
    }

    /**
     * Key has no equals or hashCode, matching the identity maps that rely on object identity.
     */
    public class Key {
        private String name;

        public Key(String n) {
            this.name = n;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return this.name;
        }
    }
}
