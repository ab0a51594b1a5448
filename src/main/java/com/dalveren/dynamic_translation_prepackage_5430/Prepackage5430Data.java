package com.dalveren.dynamic_translation_prepackage_5430;

import com.dalveren.dynamictranslation.data.TranslationResource;
import com.dalveren.vn.R;

import org.jetbrains.annotations.NotNull;

public final class Prepackage5430Data {

    @NotNull
    public static final TranslationResource info = new TranslationResource(5430, "Chat - Android", R.raw.dynamic_translation_5430_manifest);
}
