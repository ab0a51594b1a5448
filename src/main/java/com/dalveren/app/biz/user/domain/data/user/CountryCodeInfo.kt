package com.dalveren.app.biz.user.domain.data.user

/** A country a phone number can be entered for: its region code (e.g. "VN") and dialling code (84). */
data class CountryCodeInfo(val code: String, val dialCode: Int)
