package com.dalveren.app.container.rn.react.monitor

import android.view.View

import kotlin.jvm.functions.Function4

/**
 * The bounds callback receives a four-argument callback whose int arguments may each be null.
 */
class ViewBoundsObserver(
    val view: View,
    val boundsCallback: (Function4<in Int?, in Int?, in Int?, in Int?, Unit>) -> Unit,
)
