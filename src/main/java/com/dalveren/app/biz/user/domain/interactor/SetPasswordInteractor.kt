package com.dalveren.app.biz.user.domain.interactor

import com.dalveren.app.biz.user.network.processors.login.AccountBackend
import com.dalveren.app.commonbiz.baseui.domain.interactor.base.BaseInteractor
import com.dalveren.app.infra.utils.AppComponent
import com.ixtefen.android.appkit.eventbus.BusEvent

/**
 * Sets a new password with the reset ticket the code verification gave; the back end's answer is
 * posted under [EVENT] on the network bus.
 */
class SetPasswordInteractor(appComponent: AppComponent) : BaseInteractor(appComponent) {
    class Data(val resetTicket: String, val password: String, val logoutOtherDevices: Boolean) :
        BaseInteractor.Data(EVENT, "SetPassword", 0, false)

    override fun onExecute(params: BaseInteractor.Data) {
        val data = params as Data
        appComponent.post(BusEvent(AccountBackend.resetPassword(data.resetTicket, data.password, data.logoutOtherDevices).response), EVENT)
    }

    companion object {
        const val EVENT = "SET_PASSWORD_RESULT"
    }
}
