/*
 * Runs the scan-started login step by calling the presenter's openScanSource, which shows the
 * page's system error. invoke ignores its scope and continuation and returns Unit at once, so it
 * never suspends.
 */
package com.dalveren.app.biz.user.ui.auth2.login.dynamic

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The relogin page's step for a login method that starts from a scan (the QR code login): it hands
 * the scan to the presenter. Made as the compiled form of a suspending step; the continuation it is
 * made with is not used.
 */
class ScanSourceUtil(private val presenter: LoginPresenter, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        presenter.openScanSource()
        return Unit
    }
}
