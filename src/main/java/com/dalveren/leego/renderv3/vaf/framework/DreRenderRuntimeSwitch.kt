package com.dalveren.leego.renderv3.vaf.framework

import com.appsflyer.internal.interfaces.IAFz3z
import com.dalveren.leego.dre.base.toggle.DRERuntimeSwitch
import com.dalveren.perf.ShPerfA
import com.dalveren.perf.ShPerfB

internal class DreRenderRuntimeSwitch {

    /**
     * Returns the intercepted result when the perf hook reports on; otherwise falls back to
     * DRERuntimeSwitch.
     */
    fun isRuntimeToggleOn(toggleKey: String?): Boolean {
        val perfResult = ShPerfA.perf(arrayOf(toggleKey), this, perfEntry, false, 175365,
            arrayOf<Class<*>>(String::class.java), Boolean::class.javaPrimitiveType)
        if (perfResult.on) {
            // The hook's result is cast unchecked, so it must return a Boolean whenever on is
            // true.
            return perfResult.result as Boolean
        }
        return DRERuntimeSwitch.isRuntimeToggleOn(toggleKey)
    }

    fun isLifeCycleToggleOn(toggleKey: String?): Boolean {
        // Only consults ShPerfB when perfEntry is set; element 0 of its result is the on flag,
        // element 1 the value.
        if (perfEntry != null) {
            val perfResult = ShPerfB.perf(arrayOf(toggleKey), this, perfEntry, false, 175366,
                arrayOf<Class<*>>(String::class.java), Boolean::class.javaPrimitiveType)
            if (perfResult[0] as Boolean) {
                return perfResult[1] as Boolean
            }
        }
        return DRERuntimeSwitch.isLifeCycleToggleOn(toggleKey)
    }

    companion object {
        @JvmField
        var perfEntry: IAFz3z? = null
        const val DRE_CLICKABLE_PROP = "dre_clickable_prop"
        const val DRE_AOT_TEMPLATE = "dre_aot_template_android"
    }
}
