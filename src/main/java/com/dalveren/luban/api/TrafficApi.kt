package com.dalveren.luban.api

import androidx.annotation.Keep

import com.dalveren.luban.api.traffic.TrafficModuleApi
import com.dalveren.luban.api.traffic.TrafficModuleNoop
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.common.spear.SpearLookup
import com.dalveren.luban.common.spear.SpearRegistry
import com.dalveren.luban.common.utils.context.AppContextHolder

import okhttp3.EventListener

@Keep
class TrafficApi : Api<TrafficModuleApi>(), ITrafficApi {

    private val noop = TrafficModuleNoop()

    /**
     * The delegate is looked up again on every event, so a module deployed after startup starts
     * receiving events without replacing this listener.
     */
    private val listener = TrafficHttpEventListener(
        listener = { api().okHttpEventListener() },
        onError = { throwable ->
            if (LLog.isDebug) {
                LLog.e("TrafficApi", "request callback failed: ${throwable.javaClass.simpleName}")
            } else if (!LLog.isSilent) {
                throwable.javaClass
            }
        }
    )

    @Keep
    override fun okHttpEventListener(): EventListener = listener

    /**
     * Resolution order is lookup first, then the registered provider, then the no-op, so callers
     * always get a non-null module.
     */
    internal override fun api(): TrafficModuleApi {
        // Neither a registration nor a provider exists, so there is nothing to resolve and the
        // lookup is skipped.
        if (!SpearRegistry.isRegistered(TrafficModuleApi::class.java) &&
            !SpearRegistry.providers.containsKey(TrafficModuleApi::class.java)
        ) {
            return noop
        }
        // A lookup failure is treated the same as a missing module.
        var module: Any? = try {
            SpearLookup.get(TrafficModuleApi::class.java)
        } catch (ignored: Throwable) {
            null
        }
        if (module == null) {
            // Not deployed yet: fall back to the registered provider; debug builds fail loudly
            module = if (AppContextHolder.isDebug) {
                SpearRegistry.providers[TrafficModuleApi::class.java]?.invoke() as? TrafficModuleApi
                    ?: throw RuntimeException(
                        "get ${TrafficModuleApi::class.java.simpleName}" +
                            " before init, please check your init logic, and ensure deploy by reflect in SpearCollector"
                    )
            } else {
                // Release builds swallow provider failures and end up with the no-op instead of
                // crashing.
                try {
                    SpearRegistry.providers[TrafficModuleApi::class.java]?.invoke() as? TrafficModuleApi
                } catch (ignored: Throwable) {
                    null
                }
            }
        }
        // A module that resolved to null still falls back to the no-op.
        return module as TrafficModuleApi? ?: noop
    }
}
