package com.dalveren.app.biz.chat.impl.domain.data.order.buyer.cancelled;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventData;
import com.dalveren.app.biz.chat.impl.domain.data.order.OrderItem;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.commonbiz.baseui.data.viewmodel.OrderDetail;
import com.dalveren.vn.R;

/**
 * Order entry for a seller-cancelled order; the summary text is the only difference from the
 * buyer-cancelled case.
 */
public class CancelledBySeller extends OrderItem {
    
    public final OrderDetail orderDetail;
    
    public CancelledBySeller(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }
    
    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }
    
    @Override
    public OrderAction createDetailAction() {
        return new OrderAction(ResourceHelper.getString(R.string.sp_check_details), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries the whole order detail, not only its id.
                eventBus.post(new EventData(orderDetail), "ORDER_GOTO_CANCEL_DETAIL");
            }
        });
    }
    
    @Override
    public String getSummaryText() {
        return ResourceHelper.getString(R.string.action_buyer_cancelled_by_seller_summary_text);
    }
    
    @Override
    public String getStatusText() {
        return ResourceHelper.getString(R.string.sp_label_order_status_canceled);
    }
}
