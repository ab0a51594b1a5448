package com.dalveren.app.biz.chat.impl.domain.data.order.buyer.cancelled;

import com.dalveren.app.biz.chat.impl.di.ChatComponent2;
import com.dalveren.app.biz.chat.impl.di.ChatComponentHolder;
import com.dalveren.app.biz.chat.impl.domain.data.order.OrderItem;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.commonbiz.baseui.data.viewmodel.OrderDetail;
import com.dalveren.vn.R;

/**
 * Seller-cancelled order whose detail action comes from CancelActionFactory instead of a fixed
 * cancel-detail event.
 */
public class CancelledBySellerDelegated extends OrderItem {
    
    public final OrderDetail orderDetail;
    
    public CancelledBySellerDelegated(OrderDetail orderDetail) {
        super(orderDetail);
        this.orderDetail = orderDetail;
    }
    
    
    @Override
    public long getOrderId() {
        return orderDetail.getOrderId();
    }
    
    @Override
    public OrderAction createDetailAction() {
        // The component is cast to ChatComponent2 on every call; this fails if the holder keeps
        // another component type.
        return CancelActionFactory.create((ChatComponent2) ChatComponentHolder.component).createDetailAction(orderDetail, eventBus);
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
