package com.dalveren.addon.mediabrowser;

import com.dalveren.addon.common.Addon;

/**
 * The media browser addon; the app registers its implementation in the service router under this
 * type.
 */
public interface MediaBrowserAddon extends Addon {
}
