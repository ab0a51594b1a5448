package com.dalveren.app.ui.auth2.signuplogin.model

import android.os.Parcel
import android.os.Parcelable

class UserBrief(
    val userName: String?,
    val displayName: String?,
    val verified: Boolean?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(userName)
        dest.writeString(displayName)
        // A flag int comes first so the three states null, false and true survive the round trip;
        // createFromParcel must read in this same order.
        if (verified == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (verified) 1 else 0)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<UserBrief> = BriefCreator()
    }

    class BriefCreator : Parcelable.Creator<UserBrief> {
        override fun createFromParcel(source: Parcel): UserBrief {
            return UserBrief(
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) null else source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<UserBrief?> = arrayOfNulls(size)
    }
}
