package com.dalveren.app.biz.user.ui.auth2.flow.model

/**
 * Each subtype fills exactly one of phone and encryptedPhone and leaves the other null, so callers
 * can branch on which is set.
 */
sealed class PhoneInput(open val phone: String?, open val encryptedPhone: String?) {

    /**
     * Plain phone
     */
    data class Phone(val phoneNumber: String) : PhoneInput(phone = phoneNumber, encryptedPhone = null)

    /**
     * Masked phone with encrypted phone
     */
    data class EncryptedPhone(
        val maskedPhone: String?,
        override val encryptedPhone: String,
        val accountNonce: String?,
    ) : PhoneInput(phone = null, encryptedPhone = encryptedPhone)
}
