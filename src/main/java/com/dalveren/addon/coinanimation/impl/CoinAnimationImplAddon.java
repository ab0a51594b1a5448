package com.dalveren.addon.coinanimation.impl;

/**
 * Key of the CoinAnimationImpl addon in the service router; the app registers its provider under it.
 */
public interface CoinAnimationImplAddon {
}
