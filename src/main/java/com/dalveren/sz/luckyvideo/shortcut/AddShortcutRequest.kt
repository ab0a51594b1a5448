package com.dalveren.sz.luckyvideo.shortcut

import com.google.gson.annotations.SerializedName

class AddShortcutRequest {

    @SerializedName("shortcutType")
    val shortcutType: String? = null

    /**
     * Equality and hash depend only on shortcutType, so two requests with a null type are equal
     * and hash to 0.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddShortcutRequest) return false

        if (shortcutType != other.shortcutType) return false

        return true
    }

    override fun hashCode(): Int {
        return shortcutType?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "AddShortcutRequest(shortcutType=$shortcutType)"
    }


}
