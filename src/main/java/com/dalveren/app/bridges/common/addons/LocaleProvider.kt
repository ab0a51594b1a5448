package com.dalveren.app.bridges.common.addons

import com.dalveren.addon.locale.LocaleAddon

/**
 * The app's provider registered under [LocaleAddon].
 */
class LocaleProvider : LocaleAddon
