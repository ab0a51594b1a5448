package com.dalveren.app.ui.auth2.signuplogin.model

import android.os.Parcel
import android.os.Parcelable
import com.dalveren.app.util.activity.IntentBuilder

data class LoginNavParam(
    val acquisitionSource: String? = null,
    val fromSource: String? = null,
    val skipCloseOnLogin: Boolean = false,
    val showExistedLoginId: Boolean = true,
    val existedAccount: String = "",
    val hideHelp: Boolean = false,
    val hideSignUp: Boolean = false,
    val hideThirdParty: Boolean = false,
    val showMainSubAccount: Boolean = false,
    val switchAccountUserId: Long? = null,
    val isFromSignInPage: Boolean = false, // for sign in page
    val authScenario: String? = null
) : Parcelable {

    fun toBuilder(intentBuilder: IntentBuilder<*>?): Builder {
        return Builder(intentBuilder, this)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(acquisitionSource)
        dest.writeString(fromSource)
        // Booleans travel as ints: 1 for true, 0 for false, and any non-zero int reads back as
        // true.
        dest.writeInt(if (skipCloseOnLogin) 1 else 0)
        dest.writeInt(if (showExistedLoginId) 1 else 0)
        dest.writeString(existedAccount)
        dest.writeInt(if (hideHelp) 1 else 0)
        dest.writeInt(if (hideSignUp) 1 else 0)
        dest.writeInt(if (hideThirdParty) 1 else 0)
        dest.writeInt(if (showMainSubAccount) 1 else 0)
        // A flag int is written first so that null can be told apart from a real id of 0 on read.
        if (switchAccountUserId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(switchAccountUserId)
        }
        dest.writeInt(if (isFromSignInPage) 1 else 0)
        dest.writeString(authScenario)
    }

    companion object {

        /**
         * All defaults, so helpers and existedAccount starts as an empty string.
         */
        val EMPTY = LoginNavParam()

        @JvmField
        val CREATOR: Parcelable.Creator<LoginNavParam> = ParamCreator()
    }

    /**
     * Starts from a copy of every field of param, so fields left unset keep the values they had
     * there.
     */
    class Builder internal constructor(
        private val intentBuilder: IntentBuilder<*>?,
        // initial values of the builder are taken from param
        param: LoginNavParam
    ) {
        private var acquisitionSource: String? = param.acquisitionSource
        private var fromSource: String? = param.fromSource
        private var skipCloseOnLogin: Boolean = param.skipCloseOnLogin
        private var showExistedLoginId: Boolean = param.showExistedLoginId
        private var existedAccount: String = param.existedAccount
        private var hideHelp: Boolean = param.hideHelp
        private var hideSignUp: Boolean = param.hideSignUp
        private var hideThirdParty: Boolean = param.hideThirdParty
        private var showMainSubAccount: Boolean = param.showMainSubAccount
        private var switchAccountUserId: Long? = param.switchAccountUserId
        private var isFromSignInPage: Boolean = param.isFromSignInPage
        private var authScenario: String? = param.authScenario

        /**
         * Changing the default key breaks any reader still looking up the parameter under the old
         * key.
         */
        fun buildIntent(key: String = "loginNavParam"): IntentBuilder<*> {
            // Only a builder created with a non-null IntentBuilder can pack; otherwise this throws
            // IllegalArgumentException.
            requireNotNull(intentBuilder) { "need the intentBuilder when create a pack" }
            intentBuilder.appendParam(
                key,
                LoginNavParam(
                    acquisitionSource,
                    fromSource,
                    skipCloseOnLogin,
                    showExistedLoginId,
                    existedAccount,
                    hideHelp,
                    hideSignUp,
                    hideThirdParty,
                    showMainSubAccount,
                    switchAccountUserId,
                    isFromSignInPage,
                    authScenario
                )
            )
            return intentBuilder
        }
    }

    class ParamCreator : Parcelable.Creator<LoginNavParam> {

        override fun createFromParcel(source: Parcel): LoginNavParam {
            // Reads must mirror writeToParcel field for field and in the same order; adding,
            // removing or reordering a field means changing both places together, or every later
            // value is read from the wrong slot.
            return LoginNavParam(
                source.readString(),
                source.readString(),
                source.readInt() != 0,
                source.readInt() != 0,
                source.readString() ?: "",
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                if (source.readInt() == 0) null else source.readLong(),
                source.readInt() != 0,
                source.readString()
            )
        }

        override fun newArray(size: Int): Array<LoginNavParam?> = arrayOfNulls(size)
    }
}
