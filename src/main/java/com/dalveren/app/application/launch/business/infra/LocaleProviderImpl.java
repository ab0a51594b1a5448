package com.dalveren.app.application.launch.business.infra;

import com.dalveren.app.infra.storage.LocaleStorage;
import com.dalveren.app.biz.shopeecommonbiz.commonbiz.dynamictranslation.decouple.DynamicTranslationDependency;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * Reads LocaleStorage on each call, so a locale change shows up right away, with no cached copy
 * here.
 */
public final class LocaleProviderImpl implements DynamicTranslationDependency {

  @NotNull
  public static final LocaleProviderImpl INSTANCE = new LocaleProviderImpl();

  @NotNull
  @Override
  public Locale getLocale2() {
    // Returns the locale object, and the method below returns its tag, both from the same storage.
    return LocaleStorage.getInstance().getLocale();
  }

  @NotNull
  @Override
  public String getLocaleTag2() {
    return LocaleStorage.getInstance().getLocaleTag();
  }
}
