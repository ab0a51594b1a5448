/*
 * The object only scopes the enum and holds no state.
 */
package com.dalveren.app.biz.user.ui.auth2.flow

/** An auth flow: where it was started from. */
object AuthFlow {
    enum class FlowSource {
        LOGIN,
        SIGN_UP,
    }
}
