package com.dalveren.inappcall.service

import com.dalveren.inappcall.sdk.InAppCallManager

/** What the call services take from the call SDK's component. */
class ServiceDependencies(val callManager: InAppCallManager)
