/*
 * Lets the library reach a host's React instance manager, which may be null.
 */
package com.ixtefen.reactpush.bundle.load

import com.facebook.shopee.react.ReactInstanceManager

/**
 * Holds the fork's instance manager whose context is created in the background.
 */
interface ReactHost {
    val reactInstanceManager: ReactInstanceManager?
}
