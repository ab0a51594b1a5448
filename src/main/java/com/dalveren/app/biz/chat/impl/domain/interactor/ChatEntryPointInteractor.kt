/*
 * Records the entry point and message source of each run in two fields that only onExecute can
 * change.
 */
package com.dalveren.app.biz.chat.impl.domain.interactor

import com.dalveren.app.commonbiz.baseui.domain.interactor.base.BaseInteractor
import com.dalveren.app.infra.utils.AppComponent

/**
 * Keeps where the user's last chat message was sent from: its entry point and message source.
 */
class ChatEntryPointInteractor(appComponent: AppComponent) : BaseInteractor(appComponent) {

    class Data(val entryPoint: Int, val msgSrc: Int) :
        BaseInteractor.Data("ChatEntryPointInteractor", "use_case", 0, false)

    /**
     * Both stay 0 until the first run; each run overwrites them.
     */
    var lastEntryPoint = 0
        private set
    var lastMsgSrc = 0
        private set

    override fun onExecute(params: BaseInteractor.Data) {
        // The cast throws ClassCastException if a params object of any other Data type is passed.
        val data = params as Data
        lastEntryPoint = data.entryPoint
        lastMsgSrc = data.msgSrc
    }
}
