/*
 * Holds a final list that starts empty; callers fill it in place, since the reference itself
 * cannot change.
 */
package com.dalveren.sz.mediasdk;

import com.dalveren.sz.mediasdk.editpage.multimediafilesv2.MultiImageItem;

import java.util.ArrayList;
import java.util.List;

/** The items of a multi-image post that a media job hands back to its album. */
public class MultiImagePostResult {
    public final List<MultiImageItem> items = new ArrayList<>();
}
