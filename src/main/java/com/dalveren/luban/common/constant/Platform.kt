/*
 * Its single value is ANDROID, which reports name "android".
 */
package com.dalveren.luban.common.constant

/** The platform a thread or frame of a report belongs to; [desc] is how reports name it. */
enum class Platform(val desc: String) {
    ANDROID("android"),
}
