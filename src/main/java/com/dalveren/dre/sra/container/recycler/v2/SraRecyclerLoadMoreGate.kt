package com.dalveren.dre.sra.container.recycler.v2

class SraRecyclerLoadMoreGate {
    private var bottomFetching = false
    private var prefetchArmed = true

    @Synchronized
    fun onScrolled(dy: Int, remaining: Int, prefetchDistance: Int): List<Signal> {
        if (dy == 0) return emptyList()
        val signals = ArrayList<Signal>(2)
        // BOTTOM needs downward scrolling and stays latched until reset(), so reaching the bottom
        // again does not refetch.
        if (dy > 0 && !bottomFetching && remaining <= 0) {
            bottomFetching = true
            signals.add(Signal.BOTTOM)
        }
        // PREFETCH fires once per reset, in either scroll direction. A prefetchDistance of zero or
        // less disables it. Both signals can come back from one call.
        if (prefetchDistance > 0 && prefetchArmed && remaining <= prefetchDistance) {
            prefetchArmed = false
            signals.add(Signal.PREFETCH)
        }
        return signals
    }

    @Synchronized
    fun reset() {
        prefetchArmed = true
        bottomFetching = false
    }

    enum class Signal(val callbackValue: Boolean) {
        BOTTOM(false),
        PREFETCH(true),
    }
}
