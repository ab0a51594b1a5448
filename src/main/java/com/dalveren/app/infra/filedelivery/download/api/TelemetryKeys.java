package com.dalveren.app.infra.filedelivery.download.api;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

public final class TelemetryKeys {
   /**
    * Position in this list fixes a key's slot name, so reordering or inserting renames every later
    * slot.
    */
   @NotNull
   public static final List<String> dimensionKeys = CollectionsKt.<String>listOf(new String[]{"subEvent", "stage", "result", "module",
           "namespace", "environment", "version", "url", "errorCode", "reason", "taskId", "channel", "artifactRole",
           "trigger", "patchAlgorithm"});
   /**
    * Same rule as the dimension keys: each key's slot name depends on its position.
    */
   @NotNull
   public static final List<String> valueKeys = CollectionsKt.<String>listOf(new String[]{"schemaVersion", "durationMs", "attemptNo",
           "httpStatus", "downloadedBytes", "resumedBytes", "artifactBytes", "queueWaitMs", "reclaimedBytes",
           "queueCapacity", "candidateCount", "updateCount", "reusedCount", "deferredCount", "totalCount",
           "cleanedCount", "skippedCount", "failedCount", "versionCount", "isReused", "isAutomatic"});
   @NotNull
   public static final Map<String, String> keyMap;
   @NotNull
   public static final Set<String> valueKeySet;

   static {
      // Each key maps to a slot name made of its kind and its position in the list.
      Iterable<IndexedValue<String>> indexedDimensions = CollectionsKt.withIndex(dimensionKeys);
      int dimensionCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(indexedDimensions, 10));
      int minCapacity = 16;
      // Capacity is at least 16; with 15 dimension keys, slots run dimension0 to dimension14.
      Map<String, String> dimensionSlots = new LinkedHashMap<>(dimensionCapacity < 16 ? 16 : dimensionCapacity);
      for (IndexedValue<String> indexed : indexedDimensions) {
         dimensionSlots.put(indexed.getValue(), "dimension" + indexed.getIndex());
      }

      Iterable<IndexedValue<String>> indexedValues = CollectionsKt.withIndex(valueKeys);
      int valueCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(indexedValues, 10));
      // With 21 value keys, slots run value0 to value20, for example durationMs becomes value1.
      Map<String, String> valueSlots = new LinkedHashMap<>(valueCapacity >= 16 ? valueCapacity : minCapacity);
      for (IndexedValue<String> indexed : indexedValues) {
         valueSlots.put(indexed.getValue(), "value" + indexed.getIndex());
      }

      // Both maps are merged, with a value entry replacing a dimension entry if the two lists ever
      // share a key.
      keyMap = MapsKt.plus(dimensionSlots, valueSlots);
      valueKeySet = CollectionsKt.toSet(valueKeys);
   }
}
