package com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.item;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalveren.app.commonbiz.baseui.util.BaseUiUtils;
import com.dalveren.app.infra.appcontext.AppContextHolder;
import com.dalveren.design.badgeview.BadgeView;
import com.dalveren.vn.R;

/**
 * Folder row with icon, title, badge, optional arrow and a divider drawn as a top border
 * background.
 */
public class ActionFolderView extends FrameLayout {

  /**
   * Always true, so the badge is always set up and shown.
   */
  public final boolean showBadge = true;

  public ActionFolderView(Context context) {
    super(context);
    Resources res = getContext().getResources();
    // The dp16 size becomes the padding on all four sides of the container.
    padding = res.getDimensionPixelSize(R.dimen.dp16);
    res.getDimensionPixelSize(R.dimen.dp8);
    res.getDimensionPixelSize(R.dimen.dp64);
  }

  public ImageView iconView;
  public TextView titleView;
  public TextView subTitleView;
  public BadgeView badgeView;
  public ImageView arrowView;
  public View dividerView;
  public boolean showDivider = true;
  public boolean showArrow = false;
  public int unreadCount = 0;
  public boolean inflated = false;

  public int padding;

  public View parentContainer;
  public int folderIcon;
  public String title;

  public int getUnreadCount() {
    return unreadCount;
  }

  @Override
  public void onFinishInflate() {
    // Runs once; the setters below need the views found here, so calling them first fails on null
    // views.
    if (!inflated) {
      inflated = true;
      inflate(getContext(), R.layout.action_box_folder_view, this);

      iconView = findViewById(R.id.icon);
      titleView = findViewById(R.id.title);
      subTitleView = findViewById(R.id.sub_title);
      badgeView = findViewById(R.id.badge);
      arrowView = findViewById(R.id.arrow);
      dividerView = findViewById(R.id.divider);
      parentContainer = findViewById(R.id.parent_container);

      // Applies values stored before inflation, so folderIcon and title must be set before this
      // point.
      iconView.setImageResource(folderIcon);
      titleView.setText(title);
      subTitleView.setText(null);
      if (showBadge) {
        badgeView.setupBadge();
        badgeView.setVisibility(View.VISIBLE);
      } else {
        badgeView.setVisibility(View.GONE);
      }

      parentContainer.setPadding(padding, padding, padding, padding);

      setDivider(showDivider);
      if (showArrow) {
        arrowView.setVisibility(View.VISIBLE);
      } else {
        arrowView.setVisibility(View.GONE);
      }
    }

    super.onFinishInflate();
  }

  public void setDivider(boolean showDivider) {
    this.showDivider = showDivider;
    // The divider is the background drawable, not dividerView, which stays as the layout defines
    // it.
    if (showDivider == true) {
      setBackgroundResource(R.drawable.top_border_white_background_highlight);
    } else {
      setBackgroundResource(R.drawable.white_background_highlight);
    }
  }

  public void setFolderIcon(int folderIcon) {
    this.folderIcon = folderIcon;
    iconView.setImageResource(folderIcon);
  }

  /**
   * An empty path falls back to the default icon resource; any other path is appended to the image
   * server base.
   */
  public void setFolderImage(@NonNull String imagePath) {
    if (imagePath.isEmpty()) {
      setFolderIcon(2131231804);
    } else {
      String fullImagePath =
          AppContextHolder.getInstance().getConfig().getImageServer() + imagePath;
      BaseUiUtils.INSTANCE
          .getImageLoader()
          .with(getContext())
          .load(fullImagePath)
          .placeholder(2131231804)
          .into(iconView);
    }
  }

  public void setTitle(String title) {
    this.title = title;
    titleView.setText(title);
  }

  public void setUnreadCount(int unreadCount) {
    this.unreadCount = unreadCount;
    badgeView.setNumber(unreadCount);
  }
}
