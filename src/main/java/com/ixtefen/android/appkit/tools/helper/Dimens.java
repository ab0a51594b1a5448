/*
 * Computes each size once, at class load, through DensityUtils.dpToPx; the fields never change
 * after that and are shared by every reader.
 */
package com.ixtefen.android.appkit.tools.helper;

import com.dalveren.app.infra.utils.DensityUtils;

/**
 * Shared pixel sizes of the chat's markdown: the block quote's stripe, gap and indent, and the
 * margin beside a task list's check icon. The tree does not give their values.
 */
public final class Dimens {
    public static final int STRIPE_WIDTH = DensityUtils.dpToPx(3);
    public static final int QUOTE_GAP = DensityUtils.dpToPx(8);
    public static final int QUOTE_INDENT = DensityUtils.dpToPx(4);
    public static final int ICON_MARGIN = DensityUtils.dpToPx(6);

    private Dimens() {
    }
}
