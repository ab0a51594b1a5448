/*
 * Holds the ids chosen in an open picker; a HashSet keeps each id at most once.
 */
package com.dalveren.sz.mediasdk.sticker;

import java.util.HashSet;

/** What an open sticker picker keeps while it shows: the ids of the stickers already chosen. */
public class PickerState {
    public final HashSet<String> selectedIds = new HashSet<>();
}
