/*
 * writeToParcel writes both strings in field order, and createFromParcel reads them back in that
 * same order. The two must change together, and reading asserts that neither string comes back
 * null.
 */
package com.dalveren.app.biz.user.ui.auth2.continueauth.view

import android.os.Parcel
import android.os.Parcelable

/** What the continue-auth screen is opened with: the launch's request id and the request as JSON. */
class ContinueAuthNavParam(val requestId: String, val requestJson: String) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(requestId)
        dest.writeString(requestJson)
    }

    /**
     * No file descriptors are carried, so this returns 0.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ContinueAuthNavParam> {
            override fun createFromParcel(source: Parcel) = ContinueAuthNavParam(source.readString()!!, source.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<ContinueAuthNavParam>(size)
        }
    }
}
