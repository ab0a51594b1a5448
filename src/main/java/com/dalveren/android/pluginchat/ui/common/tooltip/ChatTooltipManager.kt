package com.dalveren.android.pluginchat.ui.common.tooltip

import com.dalveren.plugins.chatinterface.tooltip.TooltipModule

/** The chat's tooltips, the plugin's tooltip module. */
object ChatTooltipManager : TooltipModule
