package com.dalveren.design.toast

import android.app.Activity
import android.view.View

/**
 * Queued toast data. startTimeMillis is the only mutable field, and it takes part in equals and
 * hashCode, so a request must not be used as a hash key across a show.
 */
internal class ToastRequest(
    var startTimeMillis: Long,
    val durationMillis: Long,
    val msg: String,
    val layoutResId: Int,
    val bottomMargin: Int,
    val isSkippable: Boolean,
    val iconResId: Int?,
    val oldInflatePredicate: (Activity, String, Int?) -> View,
    val inflatePredicate: ((Activity, String, Int?, Int) -> View)?,
    val expireTimeMillis: Long,
    val toastViewType: ToastViewType?
) {
    /**
     * Taken at construction; expiry is measured from here, not from when the toast is shown.
     */
    val createdTimeMillis: Long = System.currentTimeMillis()
    override fun hashCode(): Int {
        var result = startTimeMillis.hashCode()
        result = 31 * result + durationMillis.hashCode()
        result = 31 * result + msg.hashCode()
        result = 31 * result + layoutResId.hashCode()
        result = 31 * result + bottomMargin.hashCode()
        result = 31 * result + if (isSkippable) 1231 else 1237
        result = 31 * result + (iconResId?.hashCode() ?: 0)
        // The inflaters are compared with their own equals, which for these function classes is
        // identity, so equal requests must share the same inflater objects.
        result = 31 * result + oldInflatePredicate.hashCode()
        result = 31 * result + (inflatePredicate?.hashCode() ?: 0)
        result = 31 * result + expireTimeMillis.hashCode()
        result = 31 * result + (toastViewType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ToastRequest(startTimeMillis=$startTimeMillis," +
            " durationMillis=$durationMillis, msg=$msg," +
            " layoutResId=$layoutResId, bottomMargin=$bottomMargin," +
            " isSkippable=$isSkippable, iconResId=$iconResId," +
            " oldInflatePredicate=$oldInflatePredicate," +
            " inflatePredicate=$inflatePredicate, expireTimeMillis=$expireTimeMillis," +
            " toastViewType=$toastViewType)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ToastRequest) return false

        if (startTimeMillis != other.startTimeMillis) return false
        if (durationMillis != other.durationMillis) return false
        if (msg != other.msg) return false
        if (layoutResId != other.layoutResId) return false
        if (bottomMargin != other.bottomMargin) return false
        if (isSkippable != other.isSkippable) return false
        if (iconResId != other.iconResId) return false
        if (oldInflatePredicate != other.oldInflatePredicate) return false
        if (inflatePredicate != other.inflatePredicate) return false
        if (expireTimeMillis != other.expireTimeMillis) return false
        if (toastViewType != other.toastViewType) return false

        return true
    }
}
