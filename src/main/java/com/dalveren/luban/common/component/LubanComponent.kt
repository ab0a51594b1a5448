package com.dalveren.luban.common.component

import android.content.ComponentCallbacks2

/** A task that hears the app's component callbacks (configuration, low memory, trim memory). */
interface LubanComponent : ComponentCallbacks2
