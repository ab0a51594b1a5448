/*
 * Keeps preference values encrypted with one AES key per install. The constructor loads that key
 * and creates it on first use. Each typed factory method wraps one SharedPreferences entry in an
 * EncryptedPreference, whose lambdas turn values into text and back. get decrypts and then parses,
 * and set formats and then encrypts. Any failure on the read path gives the default.
 */
package com.dalveren.app.infra.storage.util.encryptedpreference

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Makes preferences whose values are kept AES-GCM encrypted (Base64 of IV + cipher text) under a
 * key made once per install and kept in the app's private key file. A value that does not decrypt
 * reads as the default.
 */
class EncryptedPreferenceProvider(context: Context) {
    private val key: SecretKeySpec
    private val random = SecureRandom()

    init {
        val keyPrefs = context.getSharedPreferences(KEY_FILE, Context.MODE_PRIVATE)
        var encoded = keyPrefs.getString(KEY_NAME, null)
        // On first run, 16 random bytes become an AES-128 key, stored as Base64, and later
        // constructions read back that same key. If the key file is wiped, a new key is made, so
        // every older value fails to decrypt and reads as its default.
        if (encoded == null) {
            encoded = Base64.encodeToString(ByteArray(16).also { random.nextBytes(it) }, Base64.NO_WRAP)
            keyPrefs.edit().putString(KEY_NAME, encoded).apply()
        }
        key = SecretKeySpec(Base64.decode(encoded, Base64.NO_WRAP), "AES")
    }

    fun stringPreference(prefs: SharedPreferences, name: String, defaultValue: String?) =
        EncryptedPreference(prefs, name, defaultValue, { it }, { it })

    fun intPreference(prefs: SharedPreferences, name: String, defaultValue: Int) =
        EncryptedIntPreference(EncryptedPreference(prefs, name, defaultValue, { it.toInt() }, { it.toString() }))

    fun longPreference(prefs: SharedPreferences, name: String, defaultValue: Long) =
        EncryptedPreference(prefs, name, defaultValue, { it.toLong() }, { it.toString() })

    /**
     * defaultJson is parsed once, here, so every fallback read returns that same default object.
     */
    fun <T> jsonPreference(prefs: SharedPreferences, name: String, defaultJson: String, type: TypeToken<T>) =
        EncryptedPreference(prefs, name, gson.fromJson<T>(defaultJson, type.type),
            { gson.fromJson<T>(it, type.type) }, { gson.toJson(it) })

    /** One value under [name]: [read] and [write] turn it from and into the text that is encrypted. */
    inner class EncryptedPreference<T>(
        private val prefs: SharedPreferences,
        private val name: String,
        private val defaultValue: T,
        private val read: (String) -> T,
        private val write: (T) -> String?,
    ) {
        fun get(): T {
            val stored = prefs.getString(name, null) ?: return defaultValue
            // Bad Base64, a wrong key, changed cipher text, or a read lambda that throws (such as
            // toLong on non-numeric text) all end in the default.
            return try {
                read(decrypt(stored))
            } catch (e: Exception) {
                defaultValue
            }
        }

        fun set(value: T) {
            // A null value, or a write lambda that returns null, stores null. SharedPreferences
            // treats that as removing the entry, so the next get gives the default.
            val text = if (value == null) null else write(value)
            prefs.edit().putString(name, text?.let { encrypt(it) }).apply()
        }

        fun delete() {
            prefs.edit().remove(name).apply()
        }
    }

    private fun encrypt(text: String): String {
        // A fresh 12-byte IV for every call means the same text encrypts differently each time.
        // decrypt finds the IV again in the first 12 bytes.
        val iv = ByteArray(12).also { random.nextBytes(it) }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(128, iv))
        // Layout is the IV, then the cipher text with its 16-byte tag. Encrypting "42" gives 12 +
        // 2 + 16 = 30 bytes, which is 40 Base64 characters.
        return Base64.encodeToString(iv + cipher.doFinal(text.toByteArray()), Base64.NO_WRAP)
    }

    private fun decrypt(stored: String): String {
        val bytes = Base64.decode(stored, Base64.NO_WRAP)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // Bytes 0 to 11 are the IV and the rest is cipher text plus tag. doFinal checks the tag
        // and throws on a mismatch, which get turns into the default.
        cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, bytes, 0, 12))
        return String(cipher.doFinal(bytes, 12, bytes.size - 12))
    }

    private companion object {
        const val KEY_FILE = "encrypted_preference_key"
        const val KEY_NAME = "key"
        const val TRANSFORMATION = "AES/GCM/NoPadding"
        val gson = Gson()
    }
}

/** An encrypted int preference. */
class EncryptedIntPreference(private val preference: EncryptedPreferenceProvider.EncryptedPreference<Int>) {
    fun get(): Int = preference.get()
    fun set(value: Int) = preference.set(value)
    fun delete() = preference.delete()
}
