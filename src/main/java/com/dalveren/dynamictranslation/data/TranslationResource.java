package com.dalveren.dynamictranslation.data;

/**
 * A translation resource: its id, its name and the raw resource of its packaged manifest.
 */
public final class TranslationResource {
    public final int resourceId;
    public final String name;
    public final int manifestResId;

    public TranslationResource(int resourceId, String name, int manifestResId) {
        this.resourceId = resourceId;
        this.name = name;
        this.manifestResId = manifestResId;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getName() {
        return name;
    }

    public int getManifestResId() {
        return manifestResId;
    }
}
