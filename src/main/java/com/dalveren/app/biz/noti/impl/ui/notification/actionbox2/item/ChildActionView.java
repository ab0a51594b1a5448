package com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.item;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.app.biz.noti.impl.data.viewmodel.noti.ActionContentInfo;
import com.dalveren.app.commonbiz.baseui.ui.base.BindableView;
import com.dalveren.app.infra.utils.DateFormatHelper;
import com.dalveren.vn.R;

/**
 * Row view for one action entry: title, content and a creation time shown either relative or
 * absolute depending on relativeTime.
 */
public class ChildActionView extends LinearLayout implements BindableView<ActionContentInfo> {

  // Decoration indicator
  public View decorationContainer;
  public View decorationCircle;
  /**
   * Must be set before bind; changing it later has no effect until the next bind.
   */
  public boolean relativeTime = false;
  public TextView titleView;
  public TextView contentView;
  public TextView timeView;
  public View dividerView;

  public boolean inflated = false;

  public ChildActionView(Context context) {
    super(context);
    // Inflates the row layout into this view and attaches it.
    onFinishInflate();
    setLayoutParams(new LayoutParams(-1, -2));
    setBackgroundResource(R.drawable.bg_child_ar_new_highlight);
  }

  @Override
  public void bind(ActionContentInfo data) {
    titleView.setText(data.getTitle());
    contentView.setText(data.getContent());
    timeView.setText(
        relativeTime
            ? DateFormatHelper.getInstance().formatRelativeTime(data.getCreateTime())
            : DateFormatHelper.getInstance().formatTime(data.getCreateTime()));
  }

  @Override
  public void onFinishInflate() {
    // The inflated flag keeps a repeated callback from adding the layout twice and reassigning the
    // view fields.
    if (!inflated) {
      inflated = true;
      inflate(getContext(), R.layout.item_child_action, this);
      decorationContainer = findViewById(R.id.decoration_container);
      decorationCircle = findViewById(R.id.decoration_circle);
      titleView = (TextView) findViewById(R.id.tvTitle);
      contentView = (TextView) findViewById(R.id.tvContent);
      timeView = (TextView) findViewById(R.id.tvTime);
      dividerView = findViewById(R.id.divider);
    }

    super.onFinishInflate();
  }
}
