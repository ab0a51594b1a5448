package com.dalveren.luban.api.aptlog

/**
 * Codes are not contiguous because 16 and 22 to 98 are unused, so a source should be looked up by
 * code, not by ordinal.
 */
enum class LogTaskSource(val code: Int) {
    UNKNOWN(0),
    POLLING(1),
    PUSH(2),
    PRESS(3),
    ANR(11),
    JAVA_CRASH(12),
    NATIVE_CRASH(13),
    CRITICAL_NONFATAL(14),
    APP_LAUNCH_MANUAL_TESTING(15),
    FEED_BACK(17),
    RE_UPLOAD(18),
    CHAT_MESSAGE_FAIL(19),
    CUSTOM_SERVICE(20),
    CHATBOT(21),
    MIGRATION(99);

    /**
     * Only the four crash and fault sources count as APM.
     */
    fun isApmSource(): Boolean {
        return this in arrayOf(ANR, JAVA_CRASH, NATIVE_CRASH, CRITICAL_NONFATAL)
    }
}
