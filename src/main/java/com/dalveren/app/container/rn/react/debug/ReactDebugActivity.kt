package com.dalveren.app.container.rn.react.debug

import androidx.appcompat.app.AppCompatActivity

/**
 * The React Native debug screen of internal builds.
 */
class ReactDebugActivity : AppCompatActivity()
