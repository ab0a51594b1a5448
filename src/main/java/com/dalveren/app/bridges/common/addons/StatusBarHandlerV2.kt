package com.dalveren.app.bridges.common.addons

/**
 * State shared by the providers of the V2 status bar addon, one per registerAddons call.
 */
class StatusBarHandlerV2
