/*
 * Success and failure each hand a single string result to the implementer.
 */
package com.dalveren.dre.sra.container.recycler.invoker

/** Receives the result string of a list call that ends later. */
interface ISraInvokerCallBack {
    fun onInvokeSuccess(result: String)

    fun onInvokeFailed(result: String)
}
