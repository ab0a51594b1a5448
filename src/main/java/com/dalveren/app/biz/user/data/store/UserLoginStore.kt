package com.dalveren.app.biz.user.data.store

import android.content.SharedPreferences
import android.text.TextUtils
import com.dalveren.app.biz.user.api.data.store.UserAccountStore
import com.dalveren.app.biz.user.api.data.viewmodel.CachedLoggedInUser
import com.dalveren.app.biz.user.api.data.viewmodel.DBUserInfo
import com.dalveren.app.biz.user.api.data.viewmodel.UserLoginData
import com.dalveren.app.biz.user.ui.auth2.login.relogin.ReloginCooldownChecker
import com.dalveren.app.infra.storage.data.store.PreferenceStore
import com.dalveren.app.infra.storage.util.encryptedpreference.EncryptedIntPreference
import com.dalveren.app.infra.storage.util.encryptedpreference.EncryptedPreferenceProvider
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.protocol.action.SwitchAccountInfo
import info.metadude.android.typedpreferences.LongPreference

class UserLoginStore(
    preferences: SharedPreferences,
) : PreferenceStore(preferences), UserAccountStore {
    private val prefFactory = ServiceRouter.instance.get(EncryptedPreferenceProvider::class.java)!!

    // (for recently login accounts)
    private val userLoginDataPref = prefFactory.jsonPreference(
        preferences,
        "user_login_data",
        "[]",
        object : com.google.gson.reflect.TypeToken<List<UserLoginData>>() {},
    )
    private val previousUserId: EncryptedIntPreference =
        prefFactory.intPreference(preferences, "user_login_previous_user_id", 0)
    private val previousUserIdLong = prefFactory.longPreference(preferences, "user_login_previous_user_id_long", 0L)
    private val previousToken = prefFactory.stringPreference(preferences, "user_login_previous_token", "")
    private val previousLogoutTime = LongPreference(preferences, "user_login_previous_logout", 0L)

    // cached logged in users
    private val cachedUsersPref = prefFactory.jsonPreference(
        preferences,
        "cached_logged_in_users",
        "[]",
        object : com.google.gson.reflect.TypeToken<List<CachedLoggedInUser>>() {},
    )

    /**
     * Upserts by userId. For an existing entry, only non-blank strings and non-null values
     * overwrite stored fields, so a partial update never erases known data; lastLogin is always
     * refreshed.
     */
    override fun addLoginData(data: UserLoginData) {
        val list = userLoginDataPref.get().toMutableList()
        val oldData = list.firstOrNull { it.userId == data.userId }
        if (oldData != null) {
            // Merge new data with old
            if (!data.avatarId.isNullOrBlank()) {
                oldData.avatarId = data.avatarId
            }
            if (!data.username.isNullOrBlank()) {
                oldData.username = data.username
            }

            if (!data.token.isNullOrBlank()) { // save token during replacing
                oldData.token = data.token
            }
            if (data.hasPassword != null) {
                oldData.hasPassword = data.hasPassword
            }
            if (!data.phoneNumber.isNullOrBlank()) { // save phone during replacing
                oldData.phoneNumber = data.phoneNumber
            }
            val reloginMethod = data.reloginMethod
            // A new relogin method is ignored when the cooldown checker says the previous one must
            // be kept.
            if (reloginMethod != null && !ReloginCooldownChecker.shouldKeepLastLoginMethod(reloginMethod.toInt())) { // keep original loginMethod when the checker says so
                oldData.reloginMethod = data.reloginMethod
            }
            if (data.canLoggedWithWhatsApp != null) {
                oldData.canLoggedWithWhatsApp = data.canLoggedWithWhatsApp
            }
            if (data.canLoggedWithGoogle != null) {
                oldData.canLoggedWithGoogle = data.canLoggedWithGoogle
            }
            if (data.canLoggedWithFacebook != null) {
                oldData.canLoggedWithFacebook = data.canLoggedWithFacebook
            }
            if (data.canLoggedInWithApple != null) {
                oldData.canLoggedInWithApple = data.canLoggedInWithApple
            }
            if (data.canLoggedInWithLine != null) {
                oldData.canLoggedInWithLine = data.canLoggedInWithLine
            }
            if (data.canLoggedInWithPassword != null) {
                oldData.canLoggedInWithPassword = data.canLoggedInWithPassword
            }
            if (data.canLoggedInWithBiometric != null) {
                oldData.canLoggedInWithBiometric = data.canLoggedInWithBiometric
            }
            if (data.canLoggedInWithSms != null) {
                oldData.canLoggedInWithSms = data.canLoggedInWithSms
            }
            if (data.dynamicReloginMethods != null) {
                oldData.dynamicReloginMethods = data.dynamicReloginMethods
            }
            if (data.maskedEmail != null) {
                oldData.maskedEmail = data.maskedEmail
            }
            if (data.maskedPhone != null) {
                oldData.maskedPhone = data.maskedPhone
            }
            if (data.lastUserLoginMethod != null) {
                oldData.lastUserLoginMethod = data.lastUserLoginMethod
            }
            if (data.phoneLoginMethodDisplayMode != null) {
                oldData.phoneLoginMethodDisplayMode = data.phoneLoginMethodDisplayMode
            }

            // Mutates the entry inside the list, so the set below persists the merged values.
            oldData.lastLogin = System.currentTimeMillis()
        } else {
            // Add new entry
            data.lastLogin = System.currentTimeMillis()
            list.add(data)
        }
        userLoginDataPref.set(list)
    }

    /**
     * Sorted newest first, this returns the most recent entry whose userId differs from the
     * argument; null if every entry belongs to that user or the list is empty.
     */
    override fun getLoginData(userId: Long): UserLoginData? {
        // most recently logged in entry of another user
        return userLoginDataPref.get().sortedWith(LastLoginComparator())
            .firstOrNull {
                it.userId != userId
            }
    }

    override fun getLoginDataById(userId: Long): UserLoginData? {
        return userLoginDataPref.get().find {
            it.userId == userId
        }
    }

    /**
     * The entry stays in the list with an empty token, so profile fields and relogin options
     * survive.
     */
    override fun removeLoginData(userId: Long) {
        userLoginDataPref.set(
            userLoginDataPref.get().map {
                if (it.userId == userId) {
                    // Clear only the token instead of removing the whole UserLoginData
                    it.copy(token = "")
                } else {
                    it
                }
            }
        )
    }

    override fun getLoginDataList(): List<UserLoginData> {
        return userLoginDataPref.get()
    }

    override fun getSwitchAccountList(): List<SwitchAccountInfo> {
        return userLoginDataPref
            .get()
            .map { SwitchAccountInfo(it.userId, it.token) }
    }

    /**
     * Writes the Long id only; the legacy Int id is left for getActiveAccountId to migrate.
     */
    override fun updateAccountToken(userId: Long, token: String) {
        previousUserIdLong.set(userId)
        previousToken.set(token)
    }

    override fun getCurrentToken(): String? {
        return previousToken.get()
    }

    /**
     * Drops every entry for this user from the recent-login list; the stored token and active id
     * are untouched.
     */
    override fun setActiveAccount(userId: Long) {
        val list = userLoginDataPref.get().toMutableList()
        list.removeAll { it.userId == userId }
        userLoginDataPref.set(list)
    }

    /**
     * Migrates the legacy Int id once: a non-zero Int value is copied into the Long preference and
     * deleted, so later calls read only the Long value.
     */
    override fun getActiveAccountId(): Long {
        val oldUserId = previousUserId.get()
        if (oldUserId != 0) {
            previousUserIdLong.set(oldUserId.toLong())
            previousUserId.delete()
        }
        return previousUserIdLong.get()
    }

    override fun setLoginIdType(userId: Long, type: UserLoginData.LoginIdType) {
        val list = userLoginDataPref.get().toMutableList()
        val account = list.firstOrNull { it.userId == userId }
        // No-op write when the user is absent, since the list is saved unchanged.
        account?.loginIdType = type
        userLoginDataPref.set(list)
    }

    override fun saveUserInfo(info: DBUserInfo) {
        // A non-empty password marks hasPassword true; the null slot leaves the token unset, so
        // the merge keeps any stored token.
        val data = UserLoginData(
            info.userId,
            info.portrait,
            info.userName,
            null,
            !TextUtils.isEmpty(info.password),
            info.phone,
            info.email,
        )
        addLoginData(data)
    }

    /**
     * Keeps only this user's entry, or empties the list if the user has none.
     */
    override fun removeSwitchAccount(userId: Long) {
        val index = getLoginDataById(userId)

        if (index != null) {
            userLoginDataPref.set(listOf(index))
        } else {
            userLoginDataPref.set(listOf())
        }
    }

    override fun removeAccount(userId: Long) {
        // Stores the user id in the logout-time preference, which getLastUserId reads back.
        previousLogoutTime.set(userId)
    }

    override fun clearAll() {
        previousToken.set(null)
        previousUserIdLong.set(0)
    }

    override fun clearSwitchAccounts() {
        userLoginDataPref.delete()
    }

    override fun getLastUserId(): Long {
        return previousLogoutTime.get()
    }

    /**
     * Runs the legacy id migration first, then blanks the token only when this user is the active
     * one.
     */
    override fun clearAccountSession(userId: Long) {
        if (getActiveAccountId() == userId) {
            previousToken.set("")
        }
    }

    /**
     * Upserts by userId; an existing entry changes only when the new timestamp is non-null.
     */
    override fun swapAccounts(userId: Long, timestamp: Long) {
        val cachedUser = CachedLoggedInUser(userId, timestamp)

        val list = cachedUsersPref.get().toMutableList()
        val oldData = list.firstOrNull { it.userId == cachedUser.userId }
        if (oldData != null) {
            // Merge new data with old
            if (cachedUser.nextTosConsentCheckTimestamp != null) {
                oldData.nextTosConsentCheckTimestamp = cachedUser.nextTosConsentCheckTimestamp
            }
        } else {
            // Add new cached user
            list.add(cachedUser)
        }
        cachedUsersPref.set(list)
    }

    override fun getCachedLoggedInUser(userId: Long): CachedLoggedInUser? {
        return cachedUsersPref.get().find {
            it.userId == userId
        }
    }

    /**
     * Orders by lastLogin descending, e.g. 300, 200, 100.
     */
    internal class LastLoginComparator<T : UserLoginData> : Comparator<T> {
        override fun compare(a: T, b: T): Int {
            return compareValues(b.lastLogin, a.lastLogin)
        }
    }
}
