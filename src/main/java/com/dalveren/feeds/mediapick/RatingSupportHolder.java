package com.dalveren.feeds.mediapick;

import android.annotation.SuppressLint;
import android.content.Context;

import com.dalveren.core.context.CoreContext;
import com.dalveren.feeds.mediapick.util.reporter.RatingErrorReporter;

public class RatingSupportHolder {
  @SuppressLint("StaticFieldLeak") public static volatile RatingSupport instance;
  @SuppressLint("StaticFieldLeak") public static volatile Context appContext;
  public static volatile CoreContext pluginContext;

  public static synchronized RatingSupport getOrCreateInstance(Context context) {
    if (instance == null) {
      instance = new RatingSupport(context);
    }
    return instance;
  }

  public static RatingSupport getInstance() {
    // Self initialization using static appContext if:
    // - The instance is null
    // - appContext is available
    // - RatingFeatureProvider.init() was not yet called

    RatingSupport instanceOrNull = instance;
    if (instanceOrNull == null) {
      Context contextOrNull = appContext;
      if (contextOrNull != null) {
        boolean needEmitSelfInitializationHasHappened;
        synchronized (RatingSupportHolder.class) {
          needEmitSelfInitializationHasHappened = instance == null;
          instanceOrNull = getOrCreateInstance(contextOrNull);
        }
        if (needEmitSelfInitializationHasHappened) {
          RatingErrorReporter.reportError(
              new IllegalStateException(
                  "RatingSupportLibrary self-initialized: "
                      + "RatingFeatureProvider.init() has not completed"));
        }
      }
    }
    return instanceOrNull;
  }

  public static void setAppContext(Context context) {
    // Only the very first value will be used
    if (appContext == null && context != null) {
      appContext = context.getApplicationContext();
    }
  }
}
