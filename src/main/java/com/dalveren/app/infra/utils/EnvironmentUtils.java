package com.dalveren.app.infra.utils;

import com.dalveren.app.infra.AppConfig;
import com.dalveren.app.infra.BuildConfig2;

import org.jetbrains.annotations.NotNull;

public final class EnvironmentUtils {
  /**
   * Public builds always report "live". Otherwise the first matching substring wins, so
   * "test-stable" must be tested before "test", and "live-test" maps to "live" before reaching
   * "test".
   */
  @NotNull
  public static final String getEnvironmentName() {
    if (BuildConfig2.FOR_PUBLIC) {
      return "live";
    }

    String environmentType = AppConfig.getEnvironment();

    if (kotlin.text.StringsKt.contains(environmentType, "test-stable", false)) {
      return "test-stable";
    } else if (kotlin.text.StringsKt.contains(environmentType, "staging", false)) {
      return "staging";
    } else if (kotlin.text.StringsKt.contains(environmentType, "uat", false)) {
      return "uat";
    } else if (kotlin.text.StringsKt.contains(environmentType, "live-test", false)) {
      return "live";
    } else if (kotlin.text.StringsKt.contains(environmentType, "test", false)) {
      return "test";
    } else {
      // Unrecognised environments default to "live".
      return "live";
    }
  }
}
