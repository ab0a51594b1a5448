// Stands for the short-video HTTP layer's timeout settings (not in the tree): the SDK registry they read.
package com.dalveren.sz.szhttp.timeout

import com.dalveren.sdk.modules.SdkModule

object TimeoutSettings {
    @JvmField
    var sdkRegistry: SdkModule? = null
}
