package com.dalveren.dynamic_translation_prepackage_6271;

import com.dalveren.dynamictranslation.data.TranslationResource;
import com.dalveren.vn.R;

import org.jetbrains.annotations.NotNull;

public final class Prepackage6271Data {

    @NotNull
    public static final TranslationResource info = new TranslationResource(6271, "Media SDK - Android", R.raw.dynamic_translation_6271_manifest);
}
