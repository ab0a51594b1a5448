/*
 * Wraps a raw Int, mostly without allocation; 1 and 2 have named constants, and any other value
 * leaves the choice to the loader.
 */
package com.dalveren.app.biz.home.ui.home.native_home.cell

/** The bitmap format a cell asks for ("preferDecodeFormat"): 1 RGB 565, 2 ARGB 8888, else the loader's. */
@JvmInline
value class PreferDecodeFormat(val value: Int) {
    companion object {
        val RGB565 = PreferDecodeFormat(1)
        val ARGB8888 = PreferDecodeFormat(2)
    }
}
