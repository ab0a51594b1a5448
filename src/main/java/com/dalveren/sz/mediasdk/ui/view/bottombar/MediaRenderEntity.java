/*
 * Holds the live, mutable sticker list the edit page adds to and removes from, and a flag that is
 * set once a sticker is removed and never cleared in this class.
 */
package com.dalveren.sz.mediasdk.ui.view.bottombar;

import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

import java.util.ArrayList;
import java.util.List;

/** What is drawn over one edit's media: its stickers, and whether the user removed one. */
public class MediaRenderEntity {
    public final List<StickerVm> stickers = new ArrayList<>();
    public boolean stickerRemoved;

    public boolean hasStickerRemove() {
        return stickerRemoved;
    }

    /** Changes whenever a sticker is added, removed, moved or scaled. */
    public int getStickerHashCode() {
        // An empty list gives 1; one sticker with state hash 7 gives 31 + 7 = 38. Sticker order
        // changes the result, and the int wraps on overflow.
        int result = 1;
        for (StickerVm vm : stickers) {
            result = 31 * result + vm.stateHashCode();
        }
        return result;
    }
}
