package com.dalveren.app.infra.filedelivery.download

internal class PairSecondFallbackComparator<T>(private val comparator: Comparator<Pair<T, T>>) :
    Comparator<Pair<T, T>> {

    override fun compare(a: Pair<T, T>, b: Pair<T, T>): Int {
        val result = comparator.compare(a, b)
        // Ties from the wrapped comparator are broken by second, again with null sorting first.
        return if (result == 0) {
            compareValues(a.second as Comparable<*>?, b.second as Comparable<*>?)
        } else {
            result
        }
    }
}
