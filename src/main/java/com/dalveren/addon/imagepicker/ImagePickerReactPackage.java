package com.dalveren.addon.imagepicker;

import android.view.View;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ReactShadowNode;
import com.facebook.react.uimanager.ViewManager;
import com.dalveren.addon.imagepicker.bridge.react.RNImagePickerModule;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * React package creating the image picker module with a callback built from the dependencies.
 */
public final class ImagePickerReactPackage implements ReactPackage {

   public final ImagePickerDependencies imagePickerDependencies;

   public ImagePickerReactPackage(ImagePickerDependencies imagePickerDependencies) {
      this.imagePickerDependencies = imagePickerDependencies;
   }

   @Override
   public List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {
      // A new callback is created for each module, wrapping the shared dependencies.
      return CollectionsKt.listOf(new RNImagePickerModule(reactApplicationContext, new ImagePickerCallback(this.imagePickerDependencies)));
   }

   @Override
   public List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
      return CollectionsKt.emptyList();
   }
}
