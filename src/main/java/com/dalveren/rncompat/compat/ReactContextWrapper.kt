/*
 * Looks up the event dispatcher for one view through UIManagerHelper.
 */
package com.dalveren.rncompat.compat

import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.UIManagerHelper
import com.facebook.react.uimanager.events.EventDispatcher

/**
 * A view's React context as the runtime-neutral views use it: the dispatcher of the events of the
 * view with the given tag.
 */
class ReactContextWrapper(val context: ReactContext, private val viewTag: () -> Int) {
    /**
     * viewTag runs on each lookup, so a tag set after construction is still used; the result may
     * be null.
     */
    fun getEventDispatcher(): EventDispatcher? = UIManagerHelper.getEventDispatcherForReactTag(context, viewTag())
}
