package com.dalveren.app.container.rn.react.preload;

import com.facebook.react.uimanager.util.RootTagHelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

/**
 * Keeps a node-tag to root-tag map fed by shadow node callbacks; a concurrent map, since callbacks
 * and lookups may run on different threads.
 */
public final class ReactShadowNodeTagRegistry implements RootTagHelper.ShadowNodeListener {
   @NotNull
   public static final ReactShadowNodeTagRegistry INSTANCE = new ReactShadowNodeTagRegistry();
   @NotNull
   public static final Map<Integer, Integer> nodeRootTags = new ConcurrentHashMap<>();

   @Override
   public void addNode(int nodeTag, int rootTag) {
      // A re-added node tag overwrites its earlier root tag.
      nodeRootTags.put(nodeTag, rootTag);
   }

   @Override
   public void removeNode(int nodeTag) {
      nodeRootTags.remove(nodeTag);
   }
}
