// Stand-in for the DRE (leego) renderer's JS context handle (native JS runtime): its id.
package com.dalveren.leego.js.core.engine

class JSContext(val identify: Long)
