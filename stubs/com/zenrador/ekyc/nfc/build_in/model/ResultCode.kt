// Stand-in for the NFC eKYC vendor SDK's result codes (com.zenrador.ekyc, not served): the NFC
// states the app's NFC KYC delegate reports.
package com.zenrador.ekyc.nfc.build_in.model

enum class ResultCode {
    NFC_IS_AVAILABLE,
    NFC_IS_OFF,
    ERROR_CODE_UN_SUPPORT_NFC,
    UNKNOWN
}
