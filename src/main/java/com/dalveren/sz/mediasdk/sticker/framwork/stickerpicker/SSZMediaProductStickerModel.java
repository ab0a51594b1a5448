/*
 * A serializable holder, so a product sticker can be put into a Bundle or an Intent extra.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker;

import java.io.Serializable;

/** A product sticker: the product whose picture is cropped into the sticker and whose name it shows, on its top or bottom edge. */
public class SSZMediaProductStickerModel implements Serializable {
    public String productId;
    public String productName;
    /**
     * True by default, which puts the name on the top edge.
     */
    public boolean labelOnTop = true;
}
