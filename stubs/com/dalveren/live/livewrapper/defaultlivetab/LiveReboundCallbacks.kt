// Stands for the live plugin's rebound watcher (not in the tree): it keeps the application it watches.
package com.dalveren.live.livewrapper.defaultlivetab

import android.app.Application
import com.dalveren.live.livewrapper.base.SimpleActivityLifecycleCallbacks

class LiveReboundCallbacks(@JvmField val application: Application) : SimpleActivityLifecycleCallbacks()
