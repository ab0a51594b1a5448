package com.dalveren.app.container.rn.react.skeleton;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixtefen.android.appkit.tools.ScreenHelper;
import com.dalveren.app.apm.ApmUtil;
import com.dalveren.app.commonbiz.baseui.ui.base.BaseContainerLayout;
import com.dalveren.app.commonbiz.baseui.util.theme.ThemeHelper;
import com.dalveren.app.container.rn.decouple.RNDecoupler;
import com.dalveren.app.container.rn.react.modules.ui.pdp.PdpItemDataStore;
import com.dalveren.vn.R;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.c1;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import timber.log.Timber;

@SuppressLint({"StaticFieldLeak"})
public final class ProductPageSkeletonManager {
   @NotNull
   public static final ProductPageSkeletonManager INSTANCE = new ProductPageSkeletonManager();
   // Only the product page module gets a skeleton.
   @NotNull
   public static final Set<String> supportedModules = c1.c("@shopee-rn/product-page/PRODUCT_PAGE");
   // Parents are keyed by hashCode, so hideSkeleton removes a skeleton only for a parent that
   // showSkeleton recorded.
   @NotNull
   public static final Set<Integer> addedParentHashes = new LinkedHashSet<>();
   // One skeleton view per module name; showing again replaces the earlier entry without removing
   // its view.
   @NotNull
   public static final Map<String, View> skeletonViews = new LinkedHashMap<>();
   @NotNull
   public static final Lazy skeletonEnabled$delegate = LazyKt.lazy(new SkeletonEnabledInitializer());
   @NotNull
   public static final Lazy statusBarPaddingEnabled$delegate = LazyKt.lazy(new StatusBarPaddingInitializer());

   public final void logDebug(@NotNull String message) {
      if (ApmUtil.isLogDisabled()) {
         return;
      }
      Object[] args = new Object[0];
      Timber.c.a(message, args);
   }

   // force skips the skeletonEnabled flag but not the module or parent checks.
   public final void hideSkeleton(String moduleName, BaseContainerLayout parent, boolean force) {
      boolean hasModuleName;
      if (moduleName != null && moduleName.length() != 0) {
         hasModuleName = true;
      } else {
         hasModuleName = false;
      }

      if (hasModuleName && (force || (Boolean)skeletonEnabled$delegate.getValue()) && supportedModules.contains(moduleName)) {
         if (skeletonViews.get(moduleName) != null) {
            // A null parent maps to hash 0, which only matches if 0 was recorded.
            if (addedParentHashes.contains(parent != null ? parent.hashCode() : 0)) {
               View skeleton = skeletonViews.remove(moduleName);
               addedParentHashes.remove(parent != null ? parent.hashCode() : 0);
               this.logDebug(new StringBuilder("remove_parent:").append(parent != null ? parent.hashCode() : 0).append(" skeleton:")
                       .append(skeleton != null ? skeleton.hashCode() : 0).toString());
               if (parent != null) {
                  parent.removeView(skeleton);
               }
            }
         }
      }

   }

   // Empty or null names, a disabled flag or an unsupported module all give false.
   public final boolean isSupportedModule(String moduleName) {
      this.logDebug("moduleName:" + moduleName);
      return moduleName != null && moduleName.length() != 0 && (Boolean)skeletonEnabled$delegate.getValue()
              && supportedModules.contains(moduleName);
   }

   // Inflates the skeleton into parent, records it for hideSkeleton, then fills the head image;
   // any parse failure falls back to the placeholder.
   public final void showSkeleton(String moduleName, @NotNull BaseContainerLayout parent, String pushData, @NotNull Context context) {
      if (TextUtils.equals("@shopee-rn/product-page/PRODUCT_PAGE", moduleName)) {
         View root = LayoutInflater.from(context).inflate(R.layout.pdp_head_image_skeleton, parent, true);
         LinearLayout headRoot = (LinearLayout)root.findViewById(R.id.ll_head_root);
         if ((Boolean)statusBarPaddingEnabled$delegate.getValue()) {
            // Top padding moves the skeleton below the status bar.
            headRoot.setPadding(0, ThemeHelper.getInstance().getStatusBarHeight(context), 0, 0);
         }

         skeletonViews.put("@shopee-rn/product-page/PRODUCT_PAGE", headRoot);
         addedParentHashes.add(parent.hashCode());
         this.logDebug("add_parent:" + parent.hashCode() + " skeleton:" + headRoot.hashCode());
         SkeletonImageView headImage = (SkeletonImageView)root.findViewById(R.id.iv_head_image);
         ViewGroup.LayoutParams layoutParams = headImage.getLayoutParams();
         // The head image is square, side equal to screen width; e.g. 1080 px gives 1080 x 1080.
         layoutParams.width = ScreenHelper.getScreenWidth();
         layoutParams.height = ScreenHelper.getScreenWidth();
         headImage.setLayoutParams(layoutParams);

         Object result;
         try {
            this.logDebug("pushData" + pushData);
            if (pushData != null && pushData.length() > 0) {
               // pushData must hold "propsString", itself a JSON string; optString returns "" when
               // it is absent, which makes this constructor throw into the fallback.
               JSONObject props = new JSONObject(new JSONObject(pushData).optString("propsString"));
               // optLong gives 0 when "itemid" is missing, so the item lookup uses "0".
               String itemId = String.valueOf(props.optLong("itemid"));
               Object preloadData = props.opt("preloadData");
               String propsImage = "";
               // String preloadData is parsed only when the redirect config allows; otherwise only
               // an object preloadData is read.
               if (preloadData instanceof String && RNDecoupler.INSTANCE.getRedirectConfigs().isStringPreloadDataEnabled()) {
                  try {
                     String imageId = new JSONObject((String)preloadData).optString("product_image_id");
                     if (imageId != null) {
                        propsImage = imageId;
                     }
                  } catch (Throwable e) {
                     // A bad preloadData string leaves propsImage empty instead of aborting the
                     // skeleton.
                     ResultKt.createFailure(e);
                  }
               } else {
                  JSONObject preloadJson = props.optJSONObject("preloadData");
                  if (preloadJson != null) {
                     String imageId = preloadJson.optString("product_image_id");
                     if (imageId != null) {
                        propsImage = imageId;
                     }
                  }
               }

               String image;
               if (propsImage.length() > 0) {
                  this.logDebug("image_from_props:".concat(propsImage));
                  image = propsImage;
               } else {
                  // The item store's image is logged only; the loaded image still comes from
                  // propsImage, so an empty propsImage shows the placeholder.
                  String itemJson = PdpItemDataStore.INSTANCE.store.getItemJson(itemId);
                  image = new JSONObject(itemJson).optString("image");
                  this.logDebug("image_from_item:" + image);
               }

               this.logDebug(image + ":" + com.bumptech.glide.m.a(propsImage));
               if (propsImage.length() == 0) {
                  headImage.setScaleType(ImageView.ScaleType.CENTER);
                  headImage.setImageResource(2131232421);
               } else {
                  headImage.loadImage(2131232421, propsImage);
               }
            } else {
               headImage.setScaleType(ImageView.ScaleType.CENTER);
               headImage.setImageResource(2131232421);
            }

            result = Unit.INSTANCE;
         } catch (Throwable e) {
            result = ResultKt.createFailure(e);
         }

         // Any throw above, such as malformed JSON or a missing item, ends up here and shows the
         // centred placeholder.
         Throwable failure = Result.b(result);
         if (failure != null) {
            headImage.setScaleType(ImageView.ScaleType.CENTER);
            headImage.setImageResource(2131232421);
            this.logDebug(String.valueOf(failure.getMessage()));
         }

      }
   }
}
