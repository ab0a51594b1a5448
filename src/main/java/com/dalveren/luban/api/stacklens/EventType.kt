package com.dalveren.luban.api.stacklens

/**
 * Each constant carries its own nameString, so LAUNCH maps to "APP_LAUNCH" rather than its enum
 * name.
 */
enum class EventType(val nameString: String) {
    ANR("ANR"),
    LAUNCH("APP_LAUNCH"),
    PAGE("PAGE"),
    OTHER("OTHER"),
    BLOCK("BLOCK"),
    SLOW_LAUNCH("SLOW_LAUNCH"),
}
