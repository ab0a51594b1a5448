package com.dalveren.dre.sra.container.recycler.v2

/** Carries the stable V2 stage. */
class SraRecyclerV2Exception(val stage: String, cause: Throwable) : RuntimeException(
    "recycler v2 stage=$stage cause=${cause.javaClass.simpleName}: ${cause.message}",
    cause,
)
