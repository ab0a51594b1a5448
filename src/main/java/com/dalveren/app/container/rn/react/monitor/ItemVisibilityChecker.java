package com.dalveren.app.container.rn.react.monitor;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import com.ixtefen.android.appkit.logging.Logger;
import com.dalveren.app.container.rn.data.ItemLoadMonitorData;
import com.dalveren.design.ext.DimensionExt;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/**
 * Layout-change callback (four bound arguments, unused) that marks tracked item views as visible
 * or scrolled out, and reports items whose image already finished its fade once they become
 * visible.
 */
public final class ItemVisibilityChecker implements Function4 {
    public final ReactImageLoaderMonitor monitor;
    public final com.dalveren.app.container.rn.react.monitor.ViewBoundsObserver container;

    public ItemVisibilityChecker(final ReactImageLoaderMonitor monitorIn,
                                 final com.dalveren.app.container.rn.react.monitor.ViewBoundsObserver containerIn) {
        this.monitor = monitorIn;
        this.container = containerIn;
    }

    @Override public Object invoke(final Object left,
                                   final Object top,
                                   final Object right,
                                   final Object bottom) {
        // Only every filterCount-th layout event checks the tracked views
        if (monitor.lastEventTime % monitor.filterCount == 0L) {
            // Read once per pass; every tracked view in this pass is compared against the same
            // container height.
            int containerHeight = this.container.getView().getHeight();

            // An explicit iterator is used so entries can be removed during the walk without a
            // ConcurrentModificationException.
            Iterator<Map.Entry<WeakReference<View>, ItemLoadMonitorData>> iterator =
                    monitor.viewItems.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<WeakReference<View>, ItemLoadMonitorData> next = iterator.next();
                View view = next.getKey().get();

                // A cleared weak reference is skipped but stays in the map; only out-of-screen
                // views are removed here.
                if (view != null) {
                    int[] location = new int[2];
                    view.getLocationInWindow(location);
                    // Index 1 of getLocationInWindow is the y coordinate; a missing value falls
                    // back to 0, which counts as neither visible nor out of screen.
                    Integer itemTopPosition = kotlin.collections.ArraysKt.getOrNull(location, 1);
                    int itemTopPositionInt = itemTopPosition != null ? itemTopPosition.intValue() : 0;

                    ItemLoadMonitorData value = next.getValue();
                    Context context = view.getContext();
                    value.getIndex();
                    // Visible means the top lies strictly inside the container minus canShowHeight
                    // dp. Example: height 2000 px, 100 px margin gives tops 1 to 1899.
                    boolean canShow = itemTopPositionInt > 0 && itemTopPositionInt < containerHeight
                            - DimensionExt.dpToPx(monitor.canShowHeight, context);
                    // A zero start timestamp means not yet seen visible, so the start time and log
                    // are recorded only on the first visible pass.
                    if (canShow && value.getStartTimeStamp() == 0L) {
                        value.setStartTimeStamp(SystemClock.uptimeMillis());
                        monitor.log(
                                "view start visible: index: " + value.getIndex() + ", fadeDuration: " + value
                                        .getFadeDuration() + ", isViewAttach: " + view
                                        .isAttachedToWindow());

                        final String imageUrl = next.getValue().getImageUrl();
                        // Reports only when the fade animation has ended and the key was not
                        // already reported, so one image is never reported twice.
                        if (!monitor.loadedKeys.contains(imageUrl)
                                && next.getValue().getAnimateEndTimeStamp() != 0L) {
                            final String key = next.getValue().getImageUrl();
                            if (monitor.enabled) {
                                try {
                                    final ItemLoadMonitorData itemInfo =
                                            monitor.pendingItems.get(key);
                                    if (itemInfo != null) {

                                        // The key moves to loadedKeys before the report is queued,
                                        // so later load and draw callbacks for it return early.
                                        monitor.loadedKeys.add(key);
                                        monitor.pendingItems.remove(key);
                                        monitor.runSafely(new ReportMonitorDataTask(itemInfo, monitor));
                                    }
                                } catch (Throwable exception) {
                                    Logger.error(exception);
                                }
                            }
                        }
                    }

                    Context context2 = view.getContext();
                    next.getValue().getIndex();
                    // Out of screen only once the top lies more than a card height above the
                    // container, so a partly visible card stays tracked.
                    boolean outOfScreen = itemTopPositionInt < 0
                            && -itemTopPositionInt > DimensionExt.dpToPx(monitor.cardHeight, context2);

                    if (outOfScreen) {
                        monitor.log(
                                "view start out screen: index: " + next.getValue().getIndex());
                        ItemLoadMonitorData value2 = next.getValue();
                        value2.setScrollOutScreenTimeStamp(SystemClock.uptimeMillis());

                        // Once scrolled out, the view stops being tracked; its data object stays
                        // in pendingItems if still pending.
                        iterator.remove();
                    }
                }
            }
        }

        // Counted on every event, checked or not, so the modulo filter advances regardless of the
        // branch taken.
        monitor.lastEventTime += 1L;
        return Unit.INSTANCE;

    }
}
