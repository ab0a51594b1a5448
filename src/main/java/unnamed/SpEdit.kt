/*
 * apply() updates the in-memory map at once and writes to disk asynchronously.
 */
package unnamed

import android.content.SharedPreferences

/** Writes one string to the preferences (null removes it). */
fun editSpWithSdkV1(sharedPreferences: SharedPreferences, key: String, value: String?) {
    sharedPreferences.edit().putString(key, value).apply()
}
