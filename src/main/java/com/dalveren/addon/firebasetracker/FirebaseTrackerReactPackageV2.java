package com.dalveren.addon.firebasetracker;

import android.view.View;

import com.facebook.react.bridge.NativeModule;
import com.facebook.shopee.react.ReactPackage;
import com.facebook.shopee.react.bridge.ReactApplicationContext;
import com.facebook.shopee.react.uimanager.ReactShadowNode;
import com.facebook.shopee.react.uimanager.ViewManager;
import com.dalveren.addon.firebasetracker.bridge.react.RNFirebaseTrackerModuleV2;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Tracker package for the forked React runtime, which adds a getModule lookup on top of module
 * creation.
 */
public final class FirebaseTrackerReactPackageV2 implements ReactPackage {

   public final FirebaseTrackerPackageV2 firebaseTrackerPackageV2;

   public FirebaseTrackerReactPackageV2(FirebaseTrackerPackageV2 firebaseTrackerPackageV2) {
      this.firebaseTrackerPackageV2 = firebaseTrackerPackageV2;
   }

   @Override
   public List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {
      // The V2 module receives the V2 package's service, not the V1 one.
      return CollectionsKt.listOf(new RNFirebaseTrackerModuleV2(reactApplicationContext, this.firebaseTrackerPackageV2.service));
   }

   @Override
   public List<ViewManager<View, ReactShadowNode<?>>> createViewManagers(ReactApplicationContext reactApplicationContext) {
      return CollectionsKt.emptyList();
   }

   @Override
   public NativeModule getModule(String str, ReactApplicationContext reactApplicationContext) {
      // Lookup by name is delegated to the shared helper, so the result follows the modules this
      // package creates.
      return ReactPackage.super.getModule(str, reactApplicationContext);
   }
}
