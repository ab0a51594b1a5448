package com.dalveren.addon.firebasetracker;

import com.dalveren.web.sdk.bridge.internal.WebBridgeModule;
import com.dalveren.web.sdk.bridge.internal.WebBridgePackage;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Web package that registers no tracker modules for web pages.
 */
public final class FirebaseTrackerWebPackage extends WebBridgePackage {

   @Override
   public List<WebBridgeModule<?, ?>> getModules() {
      return CollectionsKt.emptyList();
   }
}
