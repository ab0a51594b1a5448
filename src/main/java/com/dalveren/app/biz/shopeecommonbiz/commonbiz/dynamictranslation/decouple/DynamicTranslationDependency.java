/*
 * Supplies dynamic translation with the app's current locale, as a Locale and as a tag, both
 * annotated as never null.
 */
package com.dalveren.app.biz.shopeecommonbiz.commonbiz.dynamictranslation.decouple;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * What dynamic translation needs from the app: the current locale and its tag.
 */
public interface DynamicTranslationDependency {

    @NotNull
    Locale getLocale2();

    @NotNull
    String getLocaleTag2();
}
