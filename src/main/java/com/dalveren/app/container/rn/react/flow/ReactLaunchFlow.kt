/*
 * Turns a React page request into an Intent. It picks the activity's builder by container type;
 * sets the screen name, container type, orientation and optional props event on it; then adds push
 * data, request code and the secure flag as plain extras under the keys below.
 */
package com.dalveren.app.container.rn.react.flow

import android.content.Context
import android.content.Intent
import com.dalveren.app.commonbiz.baseutils.react.protocol.PushData
import com.dalveren.app.container.rn.react.ReactActivity
import com.dalveren.app.container.rn.react.ReactTransparentActivity
import com.dalveren.app.infra.utils.OrientationConfig

/**
 * Builds the intent that opens a React page.
 */
object ReactLaunchFlow {
    /**
     * Readers of the intent look the extras up by these strings, so changing one breaks every
     * reader that still uses the old key.
     */
    const val EXTRA_PUSH_DATA = "pushData"
    const val EXTRA_REQUEST_CODE = "requestCode"
    const val EXTRA_SECURE = "secure"

    /**
     * Container type 3 opens the transparent screen, any other the plain one. A config that names
     * an orientation wins over the orientation argument.
     */
    @JvmStatic
    fun createIntent(
        context: Context,
        screenName: String,
        pushData: PushData,
        propsEvent: String?,
        requestCode: Int,
        orientation: Int,
        secure: Boolean,
        orientationConfig: OrientationConfig,
        containerType: Int
    ): Intent {
        // Only the exact value 3 selects the transparent builder; every other value, including 0
        // or a negative one, selects ReactActivity's builder.
        val builder = if (containerType == 3) {
            ReactTransparentActivity.IntentBuilder(context)
        } else {
            ReactActivity.IntentBuilder(context)
        }
        // The check is by identity against DEFAULT. For example, with DEFAULT and an orientation
        // argument of 1, the builder gets 1; with any other config, the builder gets that config's
        // own orientation and the argument is ignored.
        builder.screenName(screenName)
            .containerType(containerType)
            .orientation(if (orientationConfig === OrientationConfig.DEFAULT) orientation else orientationConfig.orientation)
        // A null propsEvent is skipped, so the builder never receives null and keeps whatever it
        // holds by default.
        propsEvent?.let { builder.propsEvent(it) }
        // The extras go onto the Intent that the builder returns, after all builder settings.
        // pushData adds only its propsString.
        return builder.get()
            .putExtra(EXTRA_PUSH_DATA, pushData.propsString)
            .putExtra(EXTRA_REQUEST_CODE, requestCode)
            .putExtra(EXTRA_SECURE, secure)
    }
}
