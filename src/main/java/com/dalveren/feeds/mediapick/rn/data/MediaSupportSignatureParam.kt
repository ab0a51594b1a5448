package com.dalveren.feeds.mediapick.rn.data

/** The answer of needVideoSignature. */
class MediaSupportSignatureParam {
    var error: Int = 0
    var errorMessage: String? = null
    var data: SignatureParam? = null

    class SignatureParam {
        var needSignature: Boolean = false
    }
}
