/*
 * Collects the live Rx subscriptions of a service in one CompositeDisposable that add() fills and
 * remove() empties.
 */
package com.dalveren.app.infra.utils

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Keeps the in-flight subscriptions of a service: a subscription is added when it starts and
 * removed, without being disposed, once it has finished.
 */
class DisposableRegistry {
    private val disposables = CompositeDisposable()

    fun add(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun remove(disposable: Disposable) {
        // CompositeDisposable.delete only unlinks the subscription; its remove() would also
        // dispose it.
        disposables.delete(disposable)
    }
}
