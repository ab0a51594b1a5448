package com.dalveren.leego.renderv3.vaf.virtualview.template.gaia.template

import com.appsflyer.internal.interfaces.IAFz3z
import com.dalveren.leego.renderv3.vaf.virtualview.template.creator.PropertyMap
import com.dalveren.perf.ShPerfC

/**
 * 获取 GXDrawerDraggable
 */
object GXDrawerDraggable {

    @JvmField
    var perfEntry: IAFz3z? = null

    /**
     * The hook gets the Boolean passed as a byte, 1 for true and 0 for false, with the same types
     * listed in paramTypes.
     */
    fun getDrawerDraggable(default: Boolean, extendCssData: PropertyMap): Boolean {
        if (ShPerfC.checkNotNull(perfEntry)) {
            val paramTypes = arrayOf<Class<*>?>(Boolean::class.javaPrimitiveType, PropertyMap::class.java)
            if (ShPerfC.on(arrayOf<Any?>((if (default) 1 else 0).toByte(), extendCssData), this, perfEntry, false,
                    178136, paramTypes, Boolean::class.javaPrimitiveType)) {
                // The arguments are rebuilt for this second call and must match those given to
                // ShPerfC.on.
                return ShPerfC.perf(arrayOf<Any?>((if (default) 1 else 0).toByte(), extendCssData), this, perfEntry,
                    false, 178136, paramTypes, Boolean::class.javaPrimitiveType) as Boolean
            }
        }
        // property key id of the drawer-draggable attribute
        return extendCssData.getBoolean(-900587599) ?: default
    }

}
