package com.dalveren.app.bridges.rn.qrcode

import com.dalveren.app.plugin.definitions.PluginDefinition

/** The QR code part's plugin, registered by [QRCodeRegistrar]. */
class QRCodeRegistrarPlugin : PluginDefinition
