package com.dalveren.addon.imagepicker;

import android.view.View;

import com.facebook.react.bridge.NativeModule;
import com.facebook.shopee.react.ReactPackage;
import com.facebook.shopee.react.bridge.ReactApplicationContext;
import com.facebook.shopee.react.uimanager.ReactShadowNode;
import com.facebook.shopee.react.uimanager.ViewManager;
import com.dalveren.addon.imagepicker.bridge.react.RNImagePickerModuleV2;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Image picker package for the forked React runtime, driven by the V2 dependencies.
 */
public final class ImagePickerReactPackageV2 implements ReactPackage {

   public final ImagePickerV2Dependencies imagePickerV2Dependencies;

   public ImagePickerReactPackageV2(ImagePickerV2Dependencies imagePickerV2Dependencies) {
      this.imagePickerV2Dependencies = imagePickerV2Dependencies;
   }

   @Override
   public List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {
      // A fresh V2 callback is built for each module instance.
      return CollectionsKt.listOf(new RNImagePickerModuleV2(reactApplicationContext, new ImagePickerV2Callback(this.imagePickerV2Dependencies)));
   }

   @Override
   public List<ViewManager<View, ReactShadowNode<?>>> createViewManagers(ReactApplicationContext reactApplicationContext) {
      return CollectionsKt.emptyList();
   }

   @Override
   public NativeModule getModule(String str, ReactApplicationContext reactApplicationContext) {
      // Lookup by name goes through the shared helper instead of being built here.
      return ReactPackage.super.getModule(str, reactApplicationContext);
   }
}
