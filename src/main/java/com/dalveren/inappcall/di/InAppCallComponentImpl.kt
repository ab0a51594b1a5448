/*
 * Builds the call manager once, when the component is made, through a Dagger factory fed with the
 * context and with providers for permissions, call state and the signalling repository. It then
 * registers a call-record callback around that manager with the service router.
 * getServiceDependencies wraps the same manager, so the service and the chat callback share one
 * instance.
 */
package com.dalveren.inappcall.di

import android.content.Context
import com.dalveren.inappcall.data.SignallingCallRepository
import com.dalveren.inappcall.domain.interactor.CallInteractor
import com.dalveren.inappcall.sdk.InAppCallFactory
import com.dalveren.inappcall.sdk.InAppCallManager
import com.dalveren.inappcall.service.ServiceDependencies
import com.dalveren.inappcall.ui.permission.PermissionManager
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.inappcall.sdk.CallRecordCallBack
import com.dalveren.sdk.modules.chat.callback.ChatCallRecordListener
import dagger.internal.Factory
import dagger.internal.InstanceFactory

/**
 * The call SDK's component: one call manager (with its state and signalling) for the app; a tap on a
 * call record in chat calls back through it.
 */
class InAppCallComponentImpl(context: Context) {
    val callManager: InAppCallManager = InAppCallFactory(
        InstanceFactory.create(context),
        Factory { PermissionManager(context) },
        Factory { CallInteractor() },
        Factory<com.dalveren.inappcall.domain.repository.CallRepository> { SignallingCallRepository() },
    ).get() as InAppCallManager

    init {
        // Registered under the chat listener type, so lookups by that type get this callback.
        ServiceRouter.register(ChatCallRecordListener::class.java, CallRecordCallBack(callManager))
    }

    fun getServiceDependencies(): ServiceDependencies = ServiceDependencies(callManager)
}
