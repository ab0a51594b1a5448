package com.dalveren.app.container.web.web1.di;

import com.dalveren.app.commonbiz.baseui.data.store.ShareConfigStore;

/**
 * Adds the share config store and performance service to what AppComponent already exposes.
 */
public interface WebDepends extends com.dalveren.app.commonbiz.baseutils.common.app.AppComponent {
  ShareConfigStore getShareConfigStore();

  com.dalveren.addon.firebase_perf.FirebasePerfService getFirebasePerf();
}
