package com.dalveren.addon.firebasetracker;

import android.view.View;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ReactShadowNode;
import com.facebook.react.uimanager.ViewManager;
import com.dalveren.addon.firebasetracker.bridge.react.RNFirebaseTrackerModule;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * React package exposing the Firebase tracker module, backed by the service of the wrapped tracker
 * package.
 */
public final class FirebaseTrackerReactPackage implements ReactPackage {

   public final FirebaseTrackerPackage firebaseTrackerPackage;

   public FirebaseTrackerReactPackage(FirebaseTrackerPackage firebaseTrackerPackage) {
      this.firebaseTrackerPackage = firebaseTrackerPackage;
   }

   @Override
   public List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {
      // One native module is created on each call, and it is bound to the given application
      // context.
      return CollectionsKt.listOf(new RNFirebaseTrackerModule(reactApplicationContext, this.firebaseTrackerPackage.service));
   }

   @Override
   public List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
      // This package contributes no view managers.
      return CollectionsKt.emptyList();
   }
}
