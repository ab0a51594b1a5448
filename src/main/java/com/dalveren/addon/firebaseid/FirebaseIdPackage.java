package com.dalveren.addon.firebaseid;

import android.view.View;

import com.facebook.react.bridge.NativeModule;
import com.facebook.shopee.react.uimanager.ReactShadowNode;
import com.facebook.shopee.react.uimanager.ViewManager;
import com.dalveren.addon.firebaseid.bridge.react.RNFirebaseInstanceIdModule;
import com.dalveren.rncompat.compat.CompatReactContext;
import com.dalveren.rncompat.compat.CompatReactPackage;

import java.util.Collections;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * React Native package exposing the Firebase instance-id bridge through the compat layer.
 */
public final class FirebaseIdPackage extends CompatReactPackage {

   public final FirebaseIdDependencies dependencies;

   public FirebaseIdPackage(FirebaseIdDependencies firebaseIdDependencies) {
      this.dependencies = firebaseIdDependencies;
   }

   @Override
   public List<NativeModule> createNativeModules(CompatReactContext context) {
      // Exactly one native module is registered, and it shares the service held by the
      // dependencies.
      return Collections.singletonList(new RNFirebaseInstanceIdModule(context, this.dependencies.service));
   }

   @Override
   public List<ViewManager<View, ReactShadowNode<?>>> createNewViewManagers(CompatReactContext context) {
      // The new-architecture and old-architecture view-manager hooks must both be overridden, even
      // though this package adds no views of its own.
      return CollectionsKt.emptyList();
   }

   @Override
   public List<com.facebook.react.uimanager.ViewManager<View, com.facebook.react.uimanager.ReactShadowNode<?>>> createOldViewManagers(CompatReactContext context) {
      return CollectionsKt.emptyList();
   }
}
