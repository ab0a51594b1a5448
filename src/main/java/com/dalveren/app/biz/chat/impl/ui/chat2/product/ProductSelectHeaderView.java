package com.dalveren.app.biz.chat.impl.ui.chat2.product;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.tools.helper.DimenHelper;
import com.dalveren.app.biz.noti.api.data.viewmodel.noti.category.ICategoryNode;
import com.dalveren.app.commonbiz.baseui.ui.base.BindableView;
import com.dalveren.app.commonbiz.baseutils.data.viewmodel.CplItemDetail;
import com.dalveren.app.commonbiz.baseutils.data.viewmodel.chatP2P.VMOfferHistory;
import com.dalveren.vn.R;

/**
 * Section header row in the product picker, showing the title of whichever bound model type it
 * receives.
 */
public class ProductSelectHeaderView extends FrameLayout implements BindableView<Object> {
   public TextView label;
   public boolean inflated = false;

   public ProductSelectHeaderView(Context context) {
      super(context);
      // Full width and wrap-content height, as a RecyclerView row.
      this.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
      this.setBackgroundResource(R.drawable.bottom_border_no_background);
      int h_pad = DimenHelper.spacingLarge;
      int v_pad = DimenHelper.spacingMedium;
      this.setPadding(h_pad, v_pad, h_pad, v_pad);
   }

   @Override
   public void bind(Object data) {
      // Data of any other type leaves the label's previous text in place.
      if (data instanceof CplItemDetail) {
         this.label.setText(((CplItemDetail) data).getItemName());
      } else if (data instanceof VMOfferHistory) {
         this.label.setText(((VMOfferHistory) data).getTitle());
      } else if (data instanceof ICategoryNode) {
         this.label.setText(((ICategoryNode) data).getName());
      }

   }

   @Override
   public void onFinishInflate() {
      // The inflated flag keeps the layout from being inflated into this view twice if this
      // callback runs again.
      if (!this.inflated) {
         this.inflated = true;
         View.inflate(this.getContext(), R.layout.chat_product_select_item_header_view, this);
         this.label = (TextView)this.findViewById(R.id.label);
      }

      super.onFinishInflate();
   }
}
