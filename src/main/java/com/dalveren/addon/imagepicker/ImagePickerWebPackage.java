package com.dalveren.addon.imagepicker;

import android.content.Context;

import com.dalveren.addon.imagepicker.bridge.web.CropImageWebModule;
import com.dalveren.addon.imagepicker.bridge.web.PickMediaWebModule;
import com.dalveren.addon.imagepicker.bridge.web.SaveImageWebModule;
import com.dalveren.web.sdk.bridge.internal.WebBridgeModule;
import com.dalveren.web.sdk.bridge.internal.WebBridgePackage;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Web package registering the pick, crop and save image modules against one context.
 */
public final class ImagePickerWebPackage extends WebBridgePackage {

   public final Context context;

   public final ImagePickerDependencies dependencies;

   public ImagePickerWebPackage(Context context, ImagePickerDependencies imagePickerDependencies) {
      this.context = context;
      this.dependencies = imagePickerDependencies;
   }

   @Override
   public List<WebBridgeModule<?, ?>> getModules() {
      // All three modules share the same service, so they also share any state it holds.
      return CollectionsKt.listOf(new PickMediaWebModule(this.context, this.dependencies.service), new CropImageWebModule(this.context, this.dependencies.service), new SaveImageWebModule(this.context, this.dependencies.service));
   }
}
