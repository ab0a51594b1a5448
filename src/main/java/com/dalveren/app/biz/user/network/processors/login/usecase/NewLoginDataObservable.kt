/*
 * onNewLogin keeps the whole record and copies its new-account flag aside.
 * getIsNewAccountCreatedAndReset returns that flag and clears it, so only the first reader after a
 * login sees true, while latest stays set.
 */
package com.dalveren.app.biz.user.network.processors.login.usecase

/** A login that has just passed: its user, whether it created the account and the channel of its phone code. */
class NewLoginData(
    val userId: Long,
    val isNewAccountCreated: Boolean,
    val phoneVerificationChannel: String?,
)

/** The last new login's data, which the login tracking reads; the new-account flag is read once. */
object NewLoginDataObservable {
    @Volatile
    var latest: NewLoginData? = null
        private set

    @Volatile
    private var isNewAccountCreated = false

    @JvmStatic
    fun onNewLogin(data: NewLoginData) {
        latest = data
        // For example, after a login with the flag true, two reads return true and then false.
        isNewAccountCreated = data.isNewAccountCreated
    }

    @JvmStatic
    @Synchronized
    fun getIsNewAccountCreatedAndReset(): Boolean = isNewAccountCreated.also { isNewAccountCreated = false }
}
