package com.dalveren.markdownview.base;

import com.facebook.react.bridge.ReadableMap;

import kotlin.Result;
import kotlin.ResultKt;

import org.jetbrains.annotations.NotNull;

/**
 * Readers for React Native maps that return the default or null instead of throwing on a missing,
 * null or wrongly typed key.
 */
public final class ReadableMapUtils {
   public static final int getIntOrDefault(int defaultValue, @NotNull String key, @NotNull ReadableMap params) {
      // A key that is absent or explicitly null leaves the default untouched.
      if (params.hasKey(key) && !params.isNull(key)) {
         Object result;
         try {
            result = params.getInt(key);
         } catch (Throwable e) {
            // A failed read, such as a type mismatch, is kept as a failure value and replaced by
            // the default below.
            result = ResultKt.createFailure(e);
         }
         Integer fallback = defaultValue;
         defaultValue = ((Number) (result instanceof Result.Failure ? fallback : result)).intValue();
      }
      return defaultValue;
   }

   public static final String getNonEmptyString(@NotNull ReadableMap map, @NotNull String key) {
      String value = null;
      if (map.hasKey(key) && !map.isNull(key)) {
         Object result;
         try {
            result = map.getString(key);
         } catch (Throwable e) {
            result = ResultKt.createFailure(e);
         }
         String string = (String) (result instanceof Result.Failure ? null : result);
         // An empty string counts as absent and yields null.
         if (string != null && string.length() > 0) {
            value = string;
         }
      }
      return value;
   }

   public static final ReadableMap getMap(@NotNull ReadableMap $this$getMap, @NotNull String key) {
      ReadableMap value = null;
      if ($this$getMap.hasKey(key) && !$this$getMap.isNull(key)) {
         Object result;
         try {
            result = $this$getMap.getMap(key);
         } catch (Throwable e) {
            result = ResultKt.createFailure(e);
         }
         value = (ReadableMap) (result instanceof Result.Failure ? null : result);
      }
      return value;
   }

   /**
    * Despite the name, the string is parsed as a hex color; an empty, missing or unparseable value
    * keeps the default.
    */
   public static final int getIntFromString(int defaultValue, @NotNull String key, @NotNull ReadableMap params) {
      String value = getNonEmptyString(params, key);
      if (value != null) {
         Object result;
         try {
            result = StyleUtils.INSTANCE.parseHexColor(value);
         } catch (Throwable e) {
            result = ResultKt.createFailure(e);
         }
         Integer parsed = (Integer) (result instanceof Result.Failure ? null : result);
         if (parsed != null) {
            defaultValue = parsed;
         }
      }
      return defaultValue;
   }
}
