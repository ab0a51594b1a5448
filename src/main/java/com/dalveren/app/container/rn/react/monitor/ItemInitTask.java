package com.dalveren.app.container.rn.react.monitor;

import android.os.SystemClock;

import com.dalveren.app.container.rn.data.ItemLoadMonitorData;

import java.lang.ref.WeakReference;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.MatchGroup;
import kotlin.text.MatchResult;
import kotlin.text.Regex;

/**
 * Registers a newly bound item view: builds its monitor data from the image URL and puts it into
 * both viewItems and pendingItems.
 */
public final class ItemInitTask implements Function0 {
    public final ReactImageLoaderMonitor monitor;
    public final String itemKey;
    public final String imageUrl;
    public final String codeSuffix;
    public final WeakReference viewRef;


    public ItemInitTask(final ReactImageLoaderMonitor monitorIn, final String itemKeyIn, final String imageUrlIn,
                        final String codeSuffixIn, final WeakReference viewRefIn) {

        this.monitor = monitorIn;
        this.itemKey = itemKeyIn;
        this.imageUrl = imageUrlIn;
        this.codeSuffix = codeSuffixIn;
        this.viewRef = viewRefIn;
    }

    @Override public Object invoke() {
        // Keys already reported or already pending are ignored, so re-binding the same item keeps
        // its first init time.
        if (this.monitor.loadedKeys.contains(this.itemKey) || this.monitor.pendingItems
                .containsKey(this.itemKey)) {
            kotlin.Unit unit = kotlin.Unit.INSTANCE;
            return unit;
        }

        long itemInitTime = SystemClock.uptimeMillis();
        String imageModule = this.monitor.moduleName;

        Object indexResult;
        try {
            kotlin.text.MatchGroupCollection imageIndxStr;
            MatchResult matchResult = null;
            if (this.imageUrl != null) {
                // The first match of the digits between _index_ and _mainpic becomes the item
                // index. Example: "x_index_3_mainpic" gives 3.
                matchResult = new Regex("_index_(\\d+)_mainpic").find(this.imageUrl, 0);
            }
            String indxStrValue;
            if (matchResult != null && (imageIndxStr = matchResult.getGroups()) != null) {
                MatchGroup indexGroup = CollectionsKt.lastOrNull(imageIndxStr);
                indxStrValue = indexGroup != null ? indexGroup.getValue() : null;
            } else {
                indxStrValue = null;
            }

            Integer intObj;
            // No URL, no match or digits too large for an int all give index -1.
            if (indxStrValue == null || (intObj = kotlin.text.StringsKt.toIntOrNull(indxStrValue)) == null) {
                intObj = -1;
            }

            indexResult = intObj;
        } catch (Throwable exception) {
            indexResult = ResultKt.createFailure(exception);
        }

        // A failure result from the try block is also mapped to -1, so imageIndex is always an
        // int.
        int imageIndex = ((Number) (indexResult instanceof Result.Failure ? Integer.valueOf(-1) : indexResult)).intValue();

        StringBuilder itemCodeStringBuilder = new StringBuilder();
        Object typeIndx;
        try {
            String tagTypeStr = null;
            if (this.imageUrl != null) {
                // The type digits before _index form the start of the item code; without them the
                // code starts with "unknown".
                MatchResult tagTypeIndex = new Regex("_type_(\\d+)_index").find(this.imageUrl, 0);
                if (tagTypeIndex != null) {
                    kotlin.text.MatchGroupCollection tagTypeGroups = tagTypeIndex.getGroups();
                    if (tagTypeGroups != null) {
                        MatchGroup tagTypeGroup = CollectionsKt.lastOrNull(tagTypeGroups);
                        if (tagTypeGroup != null) {
                            tagTypeStr = tagTypeGroup.getValue();
                        }
                    }
                }
            }

            typeIndx = tagTypeStr;
            if (tagTypeStr == null) {
                typeIndx = "unknown";
            }
        } catch (Throwable exception) {
            typeIndx = ResultKt.createFailure(exception);
        }

        String typeValue = (String) (typeIndx instanceof Result.Failure ? "unknown" : typeIndx);

        // Example: type "2" with suffix "_a" gives item code "2_a".
        String itemCode = itemCodeStringBuilder.append(typeValue).append(this.codeSuffix)
                .toString();
        ItemLoadMonitorData itemData =
                new ItemLoadMonitorData(itemCode, this.itemKey, itemInitTime, 0L, 0L, 0L, 0L, 0L,
                        imageModule, 0L, 0L, 0, imageIndex, false, 0);

        // The same data object is shared by both maps, so updates made through either map are seen
        // by the other.
        this.monitor.viewItems.put(this.viewRef, itemData);
        this.monitor.pendingItems.put(this.itemKey, itemData);
        this.monitor.log("onItemCodeInit: " + this.monitor.pendingItems
                .get(this.itemKey) + ", index: " + itemData.getIndex());
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        return unit;
    }
}
