package com.dalveren.dynamic_translation_prepackage_5432;

import com.dalveren.dynamictranslation.data.TranslationResource;
import com.dalveren.vn.R;

import org.jetbrains.annotations.NotNull;

public final class Prepackage5432Data {

    @NotNull
    public static final TranslationResource info = new TranslationResource(5432, "User - Android", R.raw.dynamic_translation_5432_manifest);
}
