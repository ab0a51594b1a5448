// Stand-in for the DRE (leego) renderer's contract of a view that tells impression tracking its
// visible rect.
package com.dalveren.leego.renderv3.vaf.virtualview.view;

import android.graphics.Rect;

import kotlin.Pair;

public interface IGetExposureRect {
    Rect getExposureRect();

    Pair<Rect, Float> getUnExposureRect();
}
