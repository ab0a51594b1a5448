/*
 * Base class for a page's sticker operation. Subclasses supply the sticker list and the page sets
 * touchStickerView. The single StickerOutRangeOperator created here reads both, together with
 * pickerHost, when a gesture outside the stickers scales or turns one.
 */
package com.dalveren.sz.mediasdk.sticker.framwork;

import android.view.View;

import com.dalveren.sz.mediasdk.sticker.StickerPickerHost;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

import java.util.List;

/**
 * Operates the placed stickers of a page: the host that owns them, the sticker view a gesture
 * outside the stickers acts on, and the operator that moves it. The page supplies its stickers,
 * bottom first.
 */
public abstract class StickerOperateManager {
    public final StickerPickerHost pickerHost;
    /**
     * The sticker view an outside gesture should act on; when it is null, the operator applies
     * nothing.
     */
    public View touchStickerView;
    private final StickerOutRangeOperator outRangeOperator = new StickerOutRangeOperator(this);

    protected StickerOperateManager(StickerPickerHost pickerHost) {
        this.pickerHost = pickerHost;
    }

    /**
     * Expected bottom first, so the operator's last match is the top-most sticker.
     */
    public abstract List<StickerVm> getStickers();

    public StickerOutRangeOperator getOutRangeOperator() {
        return outRangeOperator;
    }
}
