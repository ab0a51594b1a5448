package com.dalveren.app.biz.user.ui.auth2.signuplogin.model

import android.os.Parcel
import android.os.Parcelable
import com.dalveren.app.biz.user.util.activity.ActivityIntentBuilder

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
    val isFromSignInPage: Boolean = false,
    var authScenario: String? = null,
    val isForcePhoneForSignUp: Boolean = false,
    val hideBackOnMainEntrance: Boolean = false,
    val hideLoginSignUpOtherDynamicRelogin: Boolean = false,
    var authParam: String? = null,
    val flowTriggerSource: Int? = null,
    val isManualRoute: Boolean = true,
    val requireSignUpOption: Boolean = false
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        // Fields are written in a fixed order that createFromParcel reads back in the same order,
        // so adding, removing or reordering a field here needs the same change there or every
        // later field is misread.
        parcel.writeString(acquisitionSource)
        parcel.writeString(fromSource)
        // Booleans travel as ints, 1 for true and 0 for false; the reader treats any non-zero
        // value as true.
        parcel.writeInt(if (skipCloseOnLogin) 1 else 0)
        parcel.writeInt(if (showExistedLoginId) 1 else 0)
        parcel.writeString(existedAccount)
        parcel.writeInt(if (hideHelp) 1 else 0)
        parcel.writeInt(if (hideSignUp) 1 else 0)
        parcel.writeInt(if (hideThirdParty) 1 else 0)
        parcel.writeInt(if (showMainSubAccount) 1 else 0)
        // Nullable fields are written as a presence flag, 0 for null and 1 followed by the value,
        // because a parcel has no null for primitives; createFromParcel reads the same flag first.
        if (switchAccountUserId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(switchAccountUserId)
        }
        parcel.writeInt(if (isFromSignInPage) 1 else 0)
        parcel.writeString(authScenario)
        parcel.writeInt(if (isForcePhoneForSignUp) 1 else 0)
        parcel.writeInt(if (hideBackOnMainEntrance) 1 else 0)
        parcel.writeInt(if (hideLoginSignUpOtherDynamicRelogin) 1 else 0)
        parcel.writeString(authParam)
        if (flowTriggerSource == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(flowTriggerSource)
        }
        parcel.writeInt(if (isManualRoute) 1 else 0)
        parcel.writeInt(if (requireSignUpOption) 1 else 0)
    }

    class ParcelCreator : Parcelable.Creator<LoginNavParam> {
        override fun createFromParcel(parcel: Parcel): LoginNavParam {
            return LoginNavParam(
                acquisitionSource = parcel.readString(),
                fromSource = parcel.readString(),
                skipCloseOnLogin = parcel.readInt() != 0,
                showExistedLoginId = parcel.readInt() != 0,
                existedAccount = parcel.readString()!!,
                hideHelp = parcel.readInt() != 0,
                hideSignUp = parcel.readInt() != 0,
                hideThirdParty = parcel.readInt() != 0,
                showMainSubAccount = parcel.readInt() != 0,
                switchAccountUserId = if (parcel.readInt() == 0) null else parcel.readLong(),
                isFromSignInPage = parcel.readInt() != 0,
                authScenario = parcel.readString(),
                isForcePhoneForSignUp = parcel.readInt() != 0,
                hideBackOnMainEntrance = parcel.readInt() != 0,
                hideLoginSignUpOtherDynamicRelogin = parcel.readInt() != 0,
                authParam = parcel.readString(),
                flowTriggerSource = if (parcel.readInt() == 0) null else parcel.readInt(),
                isManualRoute = parcel.readInt() != 0,
                requireSignUpOption = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<LoginNavParam?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Starts from a copy of param's values, EMPTY by default, so only the fields that differ need
     * setting before build() or putInto().
     */
    class Builder(
        val intentBuilder: ActivityIntentBuilder<*>?,
        param: LoginNavParam = EMPTY
    ) {
        var acquisitionSource = param.acquisitionSource
        var fromSource = param.fromSource
        var skipCloseOnLogin = param.skipCloseOnLogin
        var showExistedLoginId = param.showExistedLoginId
        var existedAccount = param.existedAccount
        var hideHelp = param.hideHelp
        var hideSignUp = param.hideSignUp
        var hideThirdParty = param.hideThirdParty
        var showMainSubAccount = param.showMainSubAccount
        var switchAccountUserId = param.switchAccountUserId
        var isFromSignInPage = param.isFromSignInPage
        var authScenario = param.authScenario
        /**
         * Unlike its neighbours this is a val, so a Builder keeps isForcePhoneForSignUp from the
         * seed param and build() cannot change it.
         */
        val isForcePhoneForSignUp = param.isForcePhoneForSignUp
        var hideBackOnMainEntrance = param.hideBackOnMainEntrance
        var hideLoginSignUpOtherDynamicRelogin = param.hideLoginSignUpOtherDynamicRelogin
        var authParam = param.authParam
        var flowTriggerSource = param.flowTriggerSource
        var isManualRoute = param.isManualRoute
        var requireSignUpOption = param.requireSignUpOption

        /**
         * Builds the param and stores it as a Parcelable extra under key; a reader must use the
         * same key, "loginNavParam" by default.
         */
        fun putInto(key: String = "loginNavParam"): ActivityIntentBuilder<*> {
            // Fails with IllegalArgumentException when the Builder was made without an intent
            // builder; build() alone does not need one.
            requireNotNull(intentBuilder) { "need the intentBuilder when create a pack" }
            val pack = build()
            intentBuilder.intent.putExtra(key, pack)
            return intentBuilder
        }

        fun build() =
            LoginNavParam(
                acquisitionSource = acquisitionSource,
                fromSource = fromSource,
                skipCloseOnLogin = skipCloseOnLogin,
                showExistedLoginId = showExistedLoginId,
                existedAccount = existedAccount,
                hideHelp = hideHelp,
                hideSignUp = hideSignUp,
                hideThirdParty = hideThirdParty,
                showMainSubAccount = showMainSubAccount,
                switchAccountUserId = switchAccountUserId,
                isFromSignInPage = isFromSignInPage,
                authScenario = authScenario,
                isForcePhoneForSignUp = isForcePhoneForSignUp,
                hideBackOnMainEntrance = hideBackOnMainEntrance,
                hideLoginSignUpOtherDynamicRelogin = hideLoginSignUpOtherDynamicRelogin,
                authParam = authParam,
                flowTriggerSource = flowTriggerSource,
                isManualRoute = isManualRoute,
                requireSignUpOption = requireSignUpOption
            )
    }

    /** Puts [param] into the intent of the screen that [intentBuilder] starts, under "loginNavParam". */
    class Injector(val intentBuilder: ActivityIntentBuilder<*>, val param: LoginNavParam) {
        fun inject(): ActivityIntentBuilder<*> = Builder(intentBuilder, param).putInto()
    }

    companion object {

        /**
         * JvmField exposes CREATOR as a static field, where the Android Parcelable machinery looks
         * it up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<LoginNavParam> = ParcelCreator()

        /**
         * All defaults: both booleans that default to true, showExistedLoginId and isManualRoute,
         * are true here.
         */
        @JvmField
        val EMPTY = LoginNavParam()
    }
}
