package com.dalveren.app.infra.filedelivery.download

internal class PairFirstComparator<T> : Comparator<Pair<T, T>> {

    /**
     * Orders by first only, with null before non-null. Non-Comparable values throw
     * ClassCastException.
     */
    override fun compare(a: Pair<T, T>, b: Pair<T, T>): Int = compareValues(a.first as Comparable<*>?, b.first as Comparable<*>?)
}
