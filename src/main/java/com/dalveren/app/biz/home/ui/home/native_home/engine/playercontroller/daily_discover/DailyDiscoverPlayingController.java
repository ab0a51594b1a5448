package com.dalveren.app.biz.home.ui.home.native_home.engine.playercontroller.daily_discover;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.leego.vaf.virtualview.view.video.StatusListener;
import com.dalveren.leego.vaf.virtualview.view.video.VideoViewComponent;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.collections.i0;
import kotlin.collections.v0;
import kotlin.collections.z;
import kotlin.comparisons.c;

import org.jetbrains.annotations.NotNull;

/**
 * Decides which Daily Discover videos play, treating grid positions 2k and 2k+1 as a pair where at
 * most one plays.
 */
public final class DailyDiscoverPlayingController extends DDPlayingController {

    @NotNull
    public final HashMap<Integer, Integer> pairedPositions;

    public DailyDiscoverPlayingController(@NotNull RecyclerView recyclerView, StatusListener statusListener) {
        super(recyclerView, statusListener);
        this.pairedPositions = new HashMap<>();
    }

    @Override
    public void classifyComponents(@NotNull List<VideoViewComponent> playingList, @NotNull List<VideoViewComponent> pausedList) {
        Iterable<VideoViewComponent> allNVideoChildrenAndUpdateListener = (Iterable<VideoViewComponent>) getAllNVideoChildrenAndUpdateListener();
        List<VideoViewComponent> sortedComponents = i0.F0(new Comparator<VideoViewComponent>() {

            @Override
            public final int compare(VideoViewComponent first, VideoViewComponent second) {
                return c.b(getPosition(first), getPosition(second));
            }
        }, allNVideoChildrenAndUpdateListener);
        // Sizes the map from the component count, with 16 as the minimum capacity.
        int capacity = v0.b(z.s(sortedComponents, 10));
        if (capacity < 16) {
            capacity = 16;
        }
        // The map is filled in sorted order, so a later component with the same position replaces
        // an earlier one.
        LinkedHashMap<Integer, VideoViewComponent> componentsByPosition = new LinkedHashMap<>(capacity);
        for (VideoViewComponent component : sortedComponents) {
            componentsByPosition.put(getPosition(component), component);
        }
        ArrayList<VideoViewComponent> visibleComponents = this.visibleComponents;
        for (VideoViewComponent component : sortedComponents) {
            if (isGridItem(component)) {
                // Grid items come in pairs (position / 2); only one item of a pair plays at a time
                int position = getPosition(component);
                int pairIndex = position / 2;
                Integer selectedPosition = this.pairedPositions.get(pairIndex);
                // The partner of 4 is 5 and the partner of 5 is 4.
                VideoViewComponent partner = componentsByPosition.get(position % 2 == 0 ? position + 1 : position - 1);
                boolean partnerVisible = partner != null && getVisibleOffset(partner) >= 0;
                int offset = getVisibleOffset(component);
                boolean partnerPreferred = partner != null && getVisibleOffset(partner) < offset;
                // A visible item plays if it is the stored choice, if its partner is missing or
                // hidden, or if nothing is stored and the partner's offset is not lower.
                if (offset >= 0 && ((selectedPosition != null && selectedPosition.intValue() == position) || !partnerVisible || (selectedPosition == null && !partnerPreferred))) {
                    this.pairedPositions.put(pairIndex, position);
                    playingList.add(component);
                } else {
                    pausedList.add(component);
                }
            } else {
                // A non-grid card is a candidate only when its root is at least 50 percent visible
                // by ImpressionViewUtil; otherwise it is paused.
                View cardRoot = getCardRoot(component);
                if (cardRoot == null || !com.dalveren.impression.util.ImpressionViewUtil.isViewVisible(cardRoot, 50)) {
                    pausedList.add(component);
                } else {
                    visibleComponents.add(component);
                }
            }
        }
        for (VideoViewComponent component : visibleComponents) {
            // Visible non-grid videos keep their current state: those preparing or playing stay
            // playing and the rest are paused.
            if (component.isPreparingOrPlaying()) {
                playingList.add(component);
            } else {
                pausedList.add(component);
            }
        }
        // Rebuilt from the final playing list so that pairs with nothing playing drop their stored
        // choice.
        this.pairedPositions.clear();
        for (VideoViewComponent component : playingList) {
            int position = getPosition(component);
            this.pairedPositions.put(position / 2, position);
        }
    }

    @Override
    public void selectPosition(int i) {
        int i2;
        if (i % 2 == 0) {
            i2 = i + 1;
        } else {
            i2 = i - 1;
        }
        this.pairedPositions.put(Integer.valueOf(i / 2), Integer.valueOf(i2));
        resetPendingRefreshState();
        refreshPlaying();
    }
}
