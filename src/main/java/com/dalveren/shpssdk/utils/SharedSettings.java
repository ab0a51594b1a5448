package com.dalveren.shpssdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dalveren.shpssdk.crypto.StringCodec;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Preference helpers that get the context from RiskTokenManager. They do nothing or return the
 * caller's default when the context is null or any throwable occurs.
 */
public class SharedSettings {

  /**
   * Values live in a single private SharedPreferences file, fronted by a memory map held through a
   * SoftReference. The GC may clear that map at any time, after which reads fall back to the file.
   */
  public static class Storage {
    private static SoftReference<Map<String, Object>> memoryCache;

    public static final String TYPE_STRING_ALT = StringCodec.decodeXorHex("0601041C181128041201", "uuvuvvwww");
    public static final String TYPE_STRING = StringCodec.decodeXorHex("0402051F1911", "wvwvwvwwu");
    public static final String TYPE_INT = StringCodec.decodeXorHex("1C1B03", "uuwuwuvuu");
    public static final String TYPE_LONG = StringCodec.decodeXorHex("19181B10", "uwuwvvvwu");
    public static final String TYPE_FLOAT = StringCodec.decodeXorHex("1319181703", "uuwvwwuuw");
    public static final String TYPE_BOOLEAN = StringCodec.decodeXorHex("1518191A10141B", "wwvvuuuuw");

    public static void removeValue(Context context, String key) {
      removePersisted(context, key);
    }

    private static Map<String, ?> getAllValues(Context context) {
      SharedPreferences preferences = getPreferences(context);
      return preferences.getAll();
    }

    private static void clearAll(Context context) {
      SharedPreferences.Editor editor = getPreferences(context).edit();
      editor.clear();
      // commit() writes synchronously before the memory map is cleared.
      editor.commit();
      clearMemory();
    }

    private static String getStringValue(Context context, String key, String defaultValue) {
      SharedPreferences preferences = getPreferences(context);
      if (preferences == null) {
        return defaultValue;
      }

      return preferences.getString(key, defaultValue);
    }

    private static int getIntValue(Context context, String key, int defaultValue) {
      SharedPreferences preferences = getPreferences(context);
      if (preferences == null) {
        return defaultValue;
      }

      return preferences.getInt(key, defaultValue);
    }

    private static long getLongValue(Context context, String key, long defaultValue) {
      SharedPreferences preferences = getPreferences(context);
      if (preferences == null) {
        return defaultValue;
      }

      return preferences.getLong(key, defaultValue);
    }

    private static boolean getBooleanValue(Context context, String key, boolean defaultValue) {
      SharedPreferences preferences = getPreferences(context);
      if (preferences == null) {
        return defaultValue;
      }

      return preferences.getBoolean(key, defaultValue);
    }

    private static float getFloatValue(Context context, String key, float defaultValue) {
      SharedPreferences preferences = getPreferences(context);
      if (preferences == null) {
        return defaultValue;
      }

      return preferences.getFloat(key, defaultValue);
    }

    private static SharedPreferences getPreferences(Context context) {
      if (context == null) return null;
      return context.getSharedPreferences(StringCodec.decodeXorHex("24253F121A0713072A0405281A171E18", "wuwwvwvuu"), Context.MODE_PRIVATE);
    }

    private static boolean containsKey(Context context, String key) {
      SharedPreferences preferences = getPreferences(context);
      if (preferences == null) {
        return false;
      }

      return preferences.contains(key);
    }

    public static String getValue(Context context, String key, String defaultValue) {
      return getCachedValue(context, key, defaultValue);
    }

    public static void putValue(Context context, String key, Object value) {
      saveValue(context, key, value);
    }

    private static void removePersisted(Context context, String key) {
      SharedPreferences preferences = getPreferences(context);
      if (preferences == null) {
        return;
      }

      SharedPreferences.Editor editor = preferences.edit();
      editor.remove(key);
      editor.commit();

      removeFromMemory(key);
    }

    /**
     * Synchronized on Storage. A value equal to the cached one skips the disk write entirely, so
     * the cache must mirror what was committed. A null value throws at equals; the public callers
     * catch this.
     */
    private static synchronized <T> void saveValue(Context context, String key,
        T value) {
      SharedPreferences preferences = getPreferences(context);
      if (preferences == null) {
        return;
      }

      // skip the write when the cached value is unchanged
      Object cached = getFromMemory(key);
      if (value.equals(cached)) {
        return;
      }

      SharedPreferences.Editor editor = preferences.edit();
      // Types other than these five add nothing to the editor, yet are still committed and placed
      // in the cache.
      if (value instanceof Boolean) {
        editor.putBoolean(key, (Boolean) value);
      }
      if (value instanceof String) {
        editor.putString(key, (String) value);
      }
      if (value instanceof Integer) {
        editor.putInt(key, (Integer) value);
      }
      if (value instanceof Long) {
        editor.putLong(key, (Long) value);
      }
      if (value instanceof Float) {
        editor.putFloat(key, (Float) value);
      }

      editor.commit();

      putInMemory(key, value);
    }

    /**
     * Returns null when the key is absent or the type tag matches none of the known tags. The
     * numeric defaults are unreachable because the key is known to exist.
     */
    private static Object loadValue(Context context, String key, String custom) {
      Object value = null;
      // Tag comparison ignores case.
      if (containsKey(context, key)) {

        if (custom.equalsIgnoreCase(TYPE_STRING)) {
          value = getStringValue(context, key, null);
        } else if (custom.equalsIgnoreCase(TYPE_BOOLEAN)) {
          value = getBooleanValue(context, key, false);
        } else if (custom.equalsIgnoreCase(TYPE_INT)) {
          value = getIntValue(context, key, 0);
        } else if (custom.equalsIgnoreCase(TYPE_LONG)) {
          value = getLongValue(context, key, 0L);
        } else if (custom.equalsIgnoreCase(TYPE_FLOAT)) {
          value = getFloatValue(context, key, 0F);
        } else if (custom.equalsIgnoreCase(TYPE_STRING_ALT)) {
          value = getStringValue(context, key, null);
        }
      }
      return value;
    }

    private static void putInMemory(String key, Object value) {
      Map<String, Object> map;
      // When the reference was never set or its map was collected, a fresh empty map replaces it,
      // so earlier cached entries are lost.
      SoftReference<Map<String, Object>> softReference = memoryCache;
      if (softReference == null) {
        map = new HashMap<>();
        softReference = new SoftReference<>(map);
        memoryCache = softReference;
      } else {
        map = softReference.get();
        if (map == null) {
          map = new HashMap<>();
          softReference = new SoftReference<>(map);
          memoryCache = softReference;
        }
      }

      map.put(key, value);
    }

    private static Object getFromMemory(String key) {
      SoftReference<Map<String, Object>> softReference = memoryCache;
      if (softReference != null) {
        Map<String, Object> map = softReference.get();
        if (map != null) {
          return map.get(key);
        }
      }

      return null;
    }

    private static void removeFromMemory(String key) {
      SoftReference<Map<String, Object>> softReference = memoryCache;
      if (softReference == null || TextUtils.isEmpty(key)) {
        return;
      }

      Map<String, Object> map = softReference.get();
      if (map == null) {
        return;
      }

      if (map.containsKey(key)) {
        map.remove(key);
      }
    }

    private static void clearMemory() {
      SoftReference<Map<String, Object>> softReference = memoryCache;
      if (softReference == null) {
        return;
      }

      Map<String, Object> map = softReference.get();
      if (map == null) {
        return;
      }

      map.clear();
    }

    /**
     * A missing key caches null, so the next call misses the cache again and re-reads the file.
     */
    private static String getCachedValue(Context context, String key, String custom) {
      Object value = getFromMemory(key);
      if (value == null) {
        value = loadValue(context, key, custom);
        putInMemory(key, value);
      }

      // Non-null values become their toString(); a null value becomes the text "null".
      return value + "";
    }
  }

  public static void removePref(String key) {
    Context context = RiskTokenManager.getInstance().getContext();
    if (context == null) {
      return;
    }

    try {
      Storage.removeValue(context, key);
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  /**
   * Synchronized on SharedSettings, which is a different lock from the one Storage.saveValue
   * holds.
   */
  public static synchronized void putLongPref(String key, Long value) {
    Context context = RiskTokenManager.getInstance().getContext();
    if (context == null) {
      return;
    }

    try {
      Storage.putValue(context, key, value);
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  public static synchronized void putStringPref(String key, String value) {
    Context context = RiskTokenManager.getInstance().getContext();
    // Empty keys are ignored rather than written.
    if (context == null || TextUtils.isEmpty(key)) {
      return;
    }

    try {
      Storage.putValue(context, key, value);
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  /**
   * Reads through the string cache and parses the result. The sentinel check and any parse failure
   * both fall back to defLongVal.
   */
  public static long getLongPref(String key, long defLongVal) {
    Context context = RiskTokenManager.getInstance().getContext();
    if (context == null) {
      return defLongVal;
    }

    try {
      String sVal = Storage.getValue(context, key,
          StringCodec.decodeXorHex("1B1A1812", "wuvuuwuwv"));
      if (sVal.equals(StringCodec.decodeXorHex("1B02191A", "uwuvwvvwu"))) {
        return defLongVal;
      }
      // A stored value that is not a valid long throws here and is answered with defLongVal by the
      // catch below.
      return Long.parseLong(sVal);
    } catch (Throwable e) {
      e.printStackTrace();
    }
    return defLongVal;
  }

  public static String getStringPref(String key, String defStrVal) {
    Context context = RiskTokenManager.getInstance().getContext();
    if (context == null || TextUtils.isEmpty(key)) {
      return defStrVal;
    }

    try {
      String value = Storage.getValue(context, key,
          StringCodec.decodeXorHex("0402051C1911", "wvwuwvwwu"));
      // The string form of a missing value is mapped back to the caller's default here.
      if (value.equals(StringCodec.decodeXorHex("18001919", "vuuuwvvww"))) {
        return defStrVal;
      }
      return value;
    } catch (Throwable e) {
      e.printStackTrace();
    }

    return defStrVal;
  }
}
