package com.dalveren.luban.api.ui

/** A module's button in the SDK's debug window: its [title] and what a click does. */
class DebugButtonItem(val title: String, val onClick: () -> Unit)
