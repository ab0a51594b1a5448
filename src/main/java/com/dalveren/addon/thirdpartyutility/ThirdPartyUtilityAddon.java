package com.dalveren.addon.thirdpartyutility;

import com.dalveren.addon.common.Addon;

/**
 * The addon behind the third-party utility modules; the app registers its implementation in the
 * service router under this type.
 */
public interface ThirdPartyUtilityAddon extends Addon {
}
