// Stands for the short-video SDK's host service contract (not in the tree): the SDK registry and
// the full screen entry data the host gives.
package com.dalveren.sz.serviceinterface

import android.content.Context
import com.dalveren.sdk.modules.SdkModule

interface HostService {
    fun getSDKRegistry(): SdkModule?

    fun getEnterFullScreenData(context: Context): Any?
}
