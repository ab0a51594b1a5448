/*
 * A set lookup deciding whether a violation key is already known.
 */
package com.dalveren.app.infra.concurrency.api

/**
 * Blocking violations already known when the check was switched on, by their key; these are not
 * reported again.
 */
class BlockingCheckBaseline(val keys: Set<String>) {
    fun contains(key: String): Boolean = key in keys
}
