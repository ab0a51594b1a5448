package com.dalveren.app.util.mediabrowser

import com.dalveren.addon.mediabrowser.MediaBrowserAddon

/** The app's media browser addon. */
class MediaBrowserImpl : MediaBrowserAddon
