package com.dalveren.app.biz.home.dependency

import com.dalveren.app.infra.utils.DataStoreNames
import com.dalveren.core.context.CoreContext

/**
 * Throws when the holder instance or its coreContext is null, so call only after both are set.
 */
fun getCoreContext(): CoreContext = DataStoreNames.instance?.coreContext!!
