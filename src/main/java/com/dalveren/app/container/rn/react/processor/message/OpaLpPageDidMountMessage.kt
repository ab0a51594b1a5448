package com.dalveren.app.container.rn.react.processor.message

/**
 * The landing page's "did mount" message: the React tag of its root view.
 */
class OpaLpPageDidMountMessage(val reactTag: Int = 0)
