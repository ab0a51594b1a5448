// Stand-in for the DRE (leego) renderer's JS value, an outside engine with a native JS runtime:
// calls on it go nowhere.
package com.dalveren.leego.js.core.engine

class JSValue {
    fun callFunction(name: String, vararg args: Any?) {
    }
}
