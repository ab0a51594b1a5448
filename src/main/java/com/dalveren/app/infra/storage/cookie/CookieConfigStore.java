package com.dalveren.app.infra.storage.cookie;

import com.dalveren.addon.periodicevent.impl.DataStoreHelper;
import com.dalveren.app.infra.utils.inject.CacheProvider;
import com.dalveren.app.infra.utils.inject.DependencyProvider;
import com.dalveren.core.datastore.DataStoreKey;
import com.dalveren.core.datastore.KeyValueStore;
import com.dalveren.core.servicerouter.ServiceRouter;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

/**
 * Singleton cookie and tracking config, backed by a lazily created key-value store.
 */
public final class CookieConfigStore implements CookieConfig {
	@NotNull
	public static final CookieConfigStore INSTANCE = new CookieConfigStore();
	@NotNull
	public static final Lazy prefs;

	static {
		prefs = LazyKt.lazy(new CookieConfigPrefsProvider());
	}

	public final KeyValueStore getPrefs() {
		return (KeyValueStore) prefs.getValue();
	}

	/**
	 * Scopes a key through the device provider when one is available, and otherwise returns the
	 * key unchanged.
	 */
	public final String resolveKey(String key) {
		String scopedKey;
		DependencyProvider dependencyProvider = ServiceRouter.Companion.get(
				DependencyProvider.class);
		Function0<CacheProvider> deviceProviderGetter;
		if (dependencyProvider != null && (deviceProviderGetter = dependencyProvider.getDeviceProvider()) != null) {
			CacheProvider deviceProvider = deviceProviderGetter.invoke();
			if (!(deviceProvider == null || (scopedKey = deviceProvider.getScopedKey(
					key)) == null)) {
				return scopedKey;
			}
		}
		return key;
	}

	/**
	 * Uses the scoped key, so reads must go through resolveKey as well.
	 */
	@Override
	public void setEnableFacebookSdkManualLog(boolean value) {
		KeyValueStore store = getPrefs();
		DataStoreHelper.putBoolean(value, store, resolveKey("KEY_ENABLE_FACEBOOK_SDK_MANUAL_LOG"));
	}

	@Override
	public void setInWhiteList(boolean value) {
		KeyValueStore store = getPrefs();
		DataStoreHelper.putBoolean(value, store, resolveKey("KEY_IS_IN_WHITE_LISTED"));
	}

	/**
	 * Writes under the raw key, which getRnConfigValue also reads.
	 */
	@Override
	public void setRnConfigValue(int value) {
		getPrefs().registerListener("KEY_RN_CONFIG_VALUE", new DataStoreKey<>(Integer.valueOf(value)));
	}

	/**
	 * The toggles below use raw keys, not scoped ones.
	 */
	@Override
	public void setToggleCookiePrefs(boolean value) {
		DataStoreHelper.putBoolean(value, getPrefs(), "KEY_TOGGLE_COOKIE_PREFS_VALUE");
	}

	@Override
	public void setToggleSyncBackground(boolean value) {
		DataStoreHelper.putBoolean(value, getPrefs(), "KEY_TOGGLE_SYNC_BACKGROUND_VALUE");
	}

	@Override
	public void setUse3pCookieTrackingPrefs(boolean value) {
		DataStoreHelper.putBoolean(value, getPrefs(), "KEY_TOGGLE_USE_3P_COOKIE_TRACKING_PREFS");
	}

	@Override
	public void setUseSpCookieManagerV2(boolean value) {
		DataStoreHelper.putBoolean(value, getPrefs(), "KEY_TOGGLE_USE_SP_COOKIE_MANAGER_V2");
	}

	@Override
	public void setValueValid(boolean value) {
		DataStoreHelper.putBoolean(value, getPrefs(), "KEY_IS_VALUE_VALID");
	}

	/**
	 * Defaults to true when the value was never set.
	 */
	@Override
	public boolean isEnableFacebookSdkManualLog() {
		KeyValueStore store = getPrefs();
		return store.getBoolean(
				resolveKey("KEY_ENABLE_FACEBOOK_SDK_MANUAL_LOG"), true);
	}

	/**
	 * Defaults to false when the value was never set.
	 */
	@Override
	public boolean isInWhiteList() {
		return getPrefs().getBoolean(resolveKey("KEY_IS_IN_WHITE_LISTED"), false);
	}

	@Override
	public int getRnConfigValue() {
		return getPrefs().getInt("KEY_RN_CONFIG_VALUE", 0);
	}

	@Override
	public boolean isToggleCookiePrefs() {
		return getPrefs().getBoolean("KEY_TOGGLE_COOKIE_PREFS_VALUE");
	}

	@Override
	public boolean isToggleSyncBackground() {
		return getPrefs().getBoolean("KEY_TOGGLE_SYNC_BACKGROUND_VALUE");
	}

	@Override
	public boolean isUse3pCookieTrackingPrefs() {
		return getPrefs().getBoolean("KEY_TOGGLE_USE_3P_COOKIE_TRACKING_PREFS");
	}

	@Override
	public boolean isUseSpCookieManagerV2() {
		return getPrefs().getBoolean("KEY_TOGGLE_USE_SP_COOKIE_MANAGER_V2");
	}

	@Override
	public boolean isValueValid() {
		return getPrefs().getBoolean("KEY_IS_VALUE_VALID");
	}
}
