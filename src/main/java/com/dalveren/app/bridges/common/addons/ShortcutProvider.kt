package com.dalveren.app.bridges.common.addons

import com.dalveren.addon.shortcut.ShortcutAddon

/**
 * The app's provider registered under [ShortcutAddon].
 */
class ShortcutProvider : ShortcutAddon
