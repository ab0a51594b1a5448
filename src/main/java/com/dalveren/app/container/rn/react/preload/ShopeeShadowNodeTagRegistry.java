package com.dalveren.app.container.rn.react.preload;

import com.facebook.shopee.react.uimanager.util.RootTagHelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

/**
 * Same registry as ReactShadowNodeTagRegistry, but for the RootTagHelper under the shopee react
 * package; the two maps are separate.
 */
public final class ShopeeShadowNodeTagRegistry implements RootTagHelper.ShadowNodeListener {
   @NotNull
   public static final ShopeeShadowNodeTagRegistry INSTANCE = new ShopeeShadowNodeTagRegistry();
   @NotNull
   public static final Map<Integer, Integer> nodeRootTags = new ConcurrentHashMap<>();

   @Override
   public void addNode(int nodeTag, int rootTag) {
      nodeRootTags.put(nodeTag, rootTag);
   }

   @Override
   public void removeNode(int nodeTag) {
      nodeRootTags.remove(nodeTag);
   }
}
