/*
 * Its only constant is Friends, so values() has length one.
 */
package com.dalveren.sz.sharedcomponent

/** The shared components whose logs name them. */
enum class SharedComponentConfig {
    Friends,
}
