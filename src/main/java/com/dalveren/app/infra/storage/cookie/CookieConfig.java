package com.dalveren.app.infra.storage.cookie;

/**
 * Read and write access to cookie and tracking related flags.
 */
public interface CookieConfig {
	void setToggleCookiePrefs(boolean value);

	boolean isInWhiteList();

	void setInWhiteList(boolean value);

	void setEnableFacebookSdkManualLog(boolean value);

	int getRnConfigValue();

	void setToggleSyncBackground(boolean value);

	void setRnConfigValue(int value);

	void setUseSpCookieManagerV2(boolean value);

	void setUse3pCookieTrackingPrefs(boolean value);

	boolean isEnableFacebookSdkManualLog();

	boolean isUse3pCookieTrackingPrefs();

	void setValueValid(boolean value);

	boolean isToggleCookiePrefs();

	boolean isToggleSyncBackground();

	boolean isUseSpCookieManagerV2();

	boolean isValueValid();
}
