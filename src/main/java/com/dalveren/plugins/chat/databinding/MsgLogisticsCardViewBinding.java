/*
 * Looks up the logistics card's views once, by id, under a given root and keeps them in final
 * public fields; bind is the only way to build one.
 */
package com.dalveren.plugins.chat.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveren.vn.R;

/** The views of layout msg_logistics_card_view (a logistics chat card's frame). */
public final class MsgLogisticsCardViewBinding {
    public final View root;
    public final ImageView shopeeIcon;
    public final TextView titleText;
    public final ImageView productImage;
    public final View idShopImage;
    public final ViewStub logisticsInfoViewstub;
    public final TextView actionFirstButton;
    public final TextView actionSecondButton;
    public final TextView actionFirstButtonWrap;
    public final TextView actionSecondButtonWrap;

    private MsgLogisticsCardViewBinding(View root) {
        this.root = root;
        // findViewById gives null for an id the layout lacks, so any of these fields can be null
        // and callers must check before use.
        this.shopeeIcon = root.findViewById(R.id.shopee_icon);
        this.titleText = root.findViewById(R.id.title_text);
        this.productImage = root.findViewById(R.id.product_image);
        this.idShopImage = root.findViewById(R.id.id_shop_image);
        // The stub is kept uninflated; inflating it later removes it from the hierarchy, so this
        // field then points at a detached stub.
        this.logisticsInfoViewstub = root.findViewById(R.id.logistics_info_viewstub);
        this.actionFirstButton = root.findViewById(R.id.action_first_button);
        this.actionSecondButton = root.findViewById(R.id.action_second_button);
        this.actionFirstButtonWrap = root.findViewById(R.id.action_first_button_wrap);
        this.actionSecondButtonWrap = root.findViewById(R.id.action_second_button_wrap);
    }

    public static MsgLogisticsCardViewBinding bind(View root) {
        return new MsgLogisticsCardViewBinding(root);
    }
}
