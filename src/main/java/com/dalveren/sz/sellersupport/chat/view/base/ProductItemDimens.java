/*
 * Uses ChatViewDimens.dp, so this size is also fixed at class load.
 */
package com.dalveren.sz.sellersupport.chat.view.base;

/** Picture size of a product item in a card with several products, in pixels. */
public final class ProductItemDimens {
    public static final int itemPicSize = ChatViewDimens.dp(48);

    private ProductItemDimens() {
    }
}
