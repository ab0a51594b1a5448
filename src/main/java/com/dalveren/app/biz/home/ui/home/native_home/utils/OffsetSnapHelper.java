package com.dalveren.app.biz.home.ui.home.native_home.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class OffsetSnapHelper extends LinearSnapHelper {
    @Nullable
    @Override
    public int[] calculateDistanceToFinalSnap(@NotNull RecyclerView.LayoutManager layoutManager, @NotNull View targetView) {
        // The base snap distance is shifted by 12dp on x for every target except the first item,
        // and only when the list has more than one item.
        int[] results = super.calculateDistanceToFinalSnap(layoutManager, targetView);

        if (results != null
                && layoutManager.getPosition(targetView) > 0
                && layoutManager.getItemCount() > 1
        ) {
            results[0] = results[0] + com.dalveren.leego.dataparser.concrete.Style.dp2px(12.0);
        }
        return results;
    }
}
