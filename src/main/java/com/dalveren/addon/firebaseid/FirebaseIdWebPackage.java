package com.dalveren.addon.firebaseid;

import android.content.Context;

import com.dalveren.addon.firebaseid.bridge.web.FirebaseIdTokenWebModule;
import com.dalveren.addon.firebaseid.bridge.web.FirebaseIdWebModule;
import com.dalveren.web.sdk.bridge.internal.WebBridgeModule;
import com.dalveren.web.sdk.bridge.internal.WebBridgePackage;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Web bridge package registering the Firebase id modules against one context and one service.
 */
public final class FirebaseIdWebPackage extends WebBridgePackage {

   public final Context context;

   public final FirebaseIdDependencies dependencies;

   public FirebaseIdWebPackage(Context context, FirebaseIdDependencies firebaseIdDependencies) {
      this.context = context;
      this.dependencies = firebaseIdDependencies;
   }

   @Override
   public List<WebBridgeModule<?, ?>> getModules() {
      // Both modules share the same service instance, so any state it keeps is seen by both.
      return CollectionsKt.listOf(new FirebaseIdWebModule(this.context, this.dependencies.service), new FirebaseIdTokenWebModule(this.context, this.dependencies.service));
   }
}
