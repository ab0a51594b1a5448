/*
 * Callback for the result of an item splice, and can be passed as a lambda.
 */
package com.dalveren.dre.sra.container.recycler

/** Receives the outcome of an item splice once it has finished. */
fun interface InsertOrReplaceAnimationCallback {
    fun onResult(result: InsertOrReplaceAnimationResult)
}
