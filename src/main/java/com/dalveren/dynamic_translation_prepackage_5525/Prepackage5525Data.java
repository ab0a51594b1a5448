package com.dalveren.dynamic_translation_prepackage_5525;

import com.dalveren.dynamictranslation.data.TranslationResource;
import com.dalveren.vn.dfpluginshopee16.R;

import org.jetbrains.annotations.NotNull;

public final class Prepackage5525Data {

    @NotNull
    public static final TranslationResource info = new TranslationResource(5525, "Video - Android", R.raw.dynamic_translation_5525_manifest);
}
