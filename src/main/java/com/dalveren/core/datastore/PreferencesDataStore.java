/*
 * Maps the DataStore and AppDataStore calls onto one SharedPreferences instance. Single writes
 * apply asynchronously, saveString commits synchronously, and bulk writes share one editor so they
 * land together. The private write helper picks the SharedPreferences type from the value's
 * runtime class, and the readers undo its encodings: getDouble reinterprets long bits, getBytes
 * decodes Base64, and getParcelable unmarshals those bytes into a Parcel.
 */
package com.dalveren.core.datastore;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import org.jetbrains.annotations.NotNull;

import java.util.Map;
import java.util.Set;

/**
 * A data store kept in one SharedPreferences file. Doubles are kept as their long bits, byte
 * arrays and Parcelables as Base64 text; a missing key reads as the default (0, false, null). It is
 * also the app's data store that the SDK hands to business code.
 */
public class PreferencesDataStore implements DataStore, com.dalveren.sdk.modules.app.datastore.AppDataStore {
    public final SharedPreferences prefs;

    public PreferencesDataStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public void putString(String key, String value) {
        // apply returns at once and writes to disk in the background. Reads see the new value in
        // memory right away.
        prefs.edit().putString(key, value).apply();
    }

    @Override
    public void saveString(String key, String value) {
        // commit writes on the calling thread before returning, unlike the apply in putString.
        prefs.edit().putString(key, value).commit();
    }

    @Override
    public void clearAll() {
        prefs.edit().clear().apply();
    }

    @Override
    public void clearMemory() {
    }

    @Override
    public void importPreferences(@NotNull SharedPreferences source) {
        // Copies every entry of source through write on one editor. Keys absent from source stay
        // as they are, and keys present in both are overwritten.
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, ?> entry : source.getAll().entrySet()) {
            write(editor, entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    @Override
    public void remove(@NotNull String key) {
        prefs.edit().remove(key).apply();
    }

    @Override
    public void removeAll(@NotNull String[] keys) {
        // One editor for all keys means a single apply, and an empty array changes nothing.
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }

    @Override
    public <T> void registerListener(String key, @NotNull DataStoreKey<T> dataStoreKey) {
        SharedPreferences.Editor editor = prefs.edit();
        // Stores the holder's value under key through write, so a null value deletes the key.
        write(editor, key, dataStoreKey.value);
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    private static void write(SharedPreferences.Editor editor, String key, Object value) {
        // A null value clears the key instead of storing anything.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
            // Stored as raw IEEE 754 bits, so no precision is lost: 1.5 is stored as the long
            // 0x3FF8000000000000. Calling getLong on such a key returns those bits, not the
            // number.
            editor.putLong(key, Double.doubleToRawLongBits((Double) value));
        } else if (value instanceof byte[]) {
            // NO_WRAP keeps the text on one line, and getBytes decodes it with the same flag.
            editor.putString(key, Base64.encodeToString((byte[]) value, Base64.NO_WRAP));
        } else if (value instanceof Parcelable) {
            Parcel parcel = Parcel.obtain();
            try {
                // writeParcelable records the class name before the fields, which is why
                // getParcelable needs a class loader to read the value back.
                parcel.writeParcelable((Parcelable) value, 0);
                editor.putString(key, Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP));
            } finally {
                // Returns the Parcel to its pool even if writing throws.
                parcel.recycle();
            }
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set<String>) value);
        } else {
            // Any other object, String included, is stored as its toString() text and reads back
            // only as a String.
            editor.putString(key, value.toString());
        }
    }

    @Override
    public boolean getBoolean(@NotNull String key) {
        return getBoolean(key, false);
    }

    @Override
    public boolean getBoolean(@NotNull String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    @Override
    public String getString(@NotNull String key, @NotNull String defValue) {
        return prefs.getString(key, defValue);
    }

    @Override
    public String getString(@NotNull String key) {
        return prefs.getString(key, null);
    }

    @Override
    public int getInt(@NotNull String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    @Override
    public int getInt(@NotNull String key) {
        return getInt(key, 0);
    }

    @Override
    public long getLong(@NotNull String key) {
        return getLong(key, 0L);
    }

    @Override
    public long getLong(@NotNull String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    @Override
    public double getDouble(@NotNull String key) {
        return getDoubleOrDefault(key, 0d);
    }

    @Override
    public byte[] getBytes(@NotNull String key) {
        // Reads the Base64 text that write stored, and a missing key gives null.
        String text = prefs.getString(key, null);
        return text == null ? null : Base64.decode(text, Base64.NO_WRAP);
    }

    @Override
    public float getFloat(@NotNull String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    @Override
    public float getFloat2(@NotNull String key) {
        return getFloat(key, 0f);
    }

    @Override
    public double getDoubleOrDefault(@NotNull String key, double defaultValue) {
        // contains is checked first, so a stored 0.0 (all bits zero) is told apart from a missing
        // key, which returns defaultValue.
        return prefs.contains(key)
                ? Double.longBitsToDouble(prefs.getLong(key, 0L)) : defaultValue;
    }

    @Override
    public byte[] getBytesOrDefault(@NotNull String key, @NotNull byte[] defaultValue) {
        byte[] bytes = getBytes(key);
        return bytes == null ? defaultValue : bytes;
    }

    @Override
    public boolean contains(@NotNull String key) {
        return prefs.contains(key);
    }

    @Override
    public String[] allKeys() {
        // Lists keys of every value type, and an empty store gives an empty array.
        return prefs.getAll().keySet().toArray(new String[0]);
    }

    @NotNull
    @Override
    public String[] getAllKeys() {
        return prefs.getAll().keySet().toArray(new String[0]);
    }

    @Override
    public Parcelable getParcelable(@NotNull Class clazz, @NotNull String key) {
        byte[] bytes = getBytes(key);
        if (bytes == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the position at the end of the data, so it must be rewound before
            // reading.
            parcel.setDataPosition(0);
            // The class loader of clazz is used to find the stored class, so it must be able to
            // load that class.
            return parcel.readParcelable(clazz.getClassLoader());
        } finally {
            parcel.recycle();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T getParcelableOrDefault(String key, @NotNull Class<T> clazz, T defaultValue) {
        Parcelable value = getParcelable(clazz, key);
        // A missing key gives defaultValue.
        return value == null ? defaultValue : (T) value;
    }
}
