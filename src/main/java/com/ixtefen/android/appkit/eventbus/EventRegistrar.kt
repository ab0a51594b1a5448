package com.ixtefen.android.appkit.eventbus

/** A screen's event listeners, registered while the screen lives. */
interface EventRegistrar : Registrable
