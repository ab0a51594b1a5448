package com.dalveren.dre.sra.container.recycler.v2

/**
 * Orders triples by their Int first element only; the other elements never affect the result.
 */
class SraRecyclerMutationReplaceWithConfigInlinedSortedByClosure : Comparator<Triple<Int, *, *>> {
    override fun compare(o1: Triple<Int, *, *>, o2: Triple<Int, *, *>): Int {
        return compareValues(o1.first, o2.first)
    }
}
