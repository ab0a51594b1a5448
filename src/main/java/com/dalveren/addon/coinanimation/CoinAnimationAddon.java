package com.dalveren.addon.coinanimation;

/**
 * Key of the CoinAnimation addon in the service router; the app registers its provider under it.
 */
public interface CoinAnimationAddon {
}
