package com.dalveren.luban.threads

import android.os.Handler
import android.os.Looper

/** The SDK's handler on [looper]. */
class LubanHandler(looper: Looper) : Handler(looper)
