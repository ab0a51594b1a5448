package com.zenrador.nfc.sdk.nfc.stepNfc.model.response

import com.google.gson.annotations.SerializedName

class NfcCheckResponse (
    @SerializedName("result-read-nfc")
    private val resultReadNfc: Boolean? = null,
    @SerializedName("mess-read-nfc")
    private val messReadNfc: String? = null,
    @SerializedName("mess-check-bca")
    private val messCheckBca  : String? =null,
    @SerializedName("result-check-bca")
    private val resultCheckBca  : Boolean? =null,
    ) {
    /**
     * The text lists all four fields, so two responses that print the same are equal.
     */
    override fun toString(): String {
        return "Response(resultReadNfc=$resultReadNfc, messReadNfc=$messReadNfc, messCheckBca=$messCheckBca, resultCheckBca=$resultCheckBca)"
    }

    /**
     * Equality compares all four fields, and null equals null, so two empty responses are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NfcCheckResponse) return false

        if (resultReadNfc != other.resultReadNfc) return false
        if (messReadNfc != other.messReadNfc) return false
        if (messCheckBca != other.messCheckBca) return false
        return resultCheckBca == other.resultCheckBca
    }

    /**
     * Same fields as equals, with null hashed as 0, so equal responses always share a hash.
     */
    override fun hashCode(): Int {
        var result = resultReadNfc?.hashCode() ?: 0
        result = 31 * result + (messReadNfc?.hashCode() ?: 0)
        result = 31 * result + (messCheckBca?.hashCode() ?: 0)
        result = 31 * result + (resultCheckBca?.hashCode() ?: 0)
        return result
    }
}
