package com.dalveren.dynamic_translation_prepackage_5441;

import com.dalveren.dynamictranslation.data.TranslationResource;
import com.dalveren.vn.R;

import org.jetbrains.annotations.NotNull;

public final class Prepackage5441Data {

    @NotNull
    public static final TranslationResource info = new TranslationResource(5441, "Infra - Android", R.raw.dynamic_translation_5441_manifest);
}
