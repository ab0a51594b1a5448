package com.dalveren.app.biz.chat.impl.chat.banner;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalveren.app.biz.chat.impl.application.ErrorReporter;
import com.dalveren.app.biz.chat.impl.chat.ChatFeatureFlags;
import com.dalveren.app.biz.chat.impl.chat.banner.model.BannerModelFactory;
import com.dalveren.app.biz.chat.impl.chat.banner.model.BannerTriggerType;
import com.dalveren.app.biz.chat.impl.chat.banner.model.DefaultBannerModel;
import com.dalveren.protocol.action.ChatEntryPoint;

import org.jetbrains.annotations.NotNull;

public final class BannerLayoutUtils {

  @NotNull
  public static final BannerLayoutUtils INSTANCE = new BannerLayoutUtils();

  /**
   * Only the shop, direct chat, seller contact buyer and inactive shop card entry points get a
   * default model; every other value returns null.
   */
  public static final BannerModelFactory createBannerModelForEntryPoint(int i) {
    if (i == ChatEntryPoint.ENTRY_POINT_SHOP.getValue() || i == ChatEntryPoint.ENTRY_POINT_DIRECT_CHAT.getValue() || i == ChatEntryPoint.ENTRY_POINT_SELLER_CONTACT_BUYER.getValue() || i == ChatEntryPoint.ENTRY_POINT_INACTIVE_SHOP_RECOMMEND_CARD.getValue()) {
      return new DefaultBannerModel();
    }
    return null;
  }

  /**
   * Product and video minifeed entry points both map to the PDP trigger; unknown entry points
   * return null.
   */
  public static final BannerTriggerType getBannerTriggerForEntryPoint(int i) {
    if (i != ChatEntryPoint.ENTRY_POINT_PRODUCT.getValue()) {
      if (i != ChatEntryPoint.ENTRY_POINT_VIDEO_MINIFEED.getValue()) {
        if (i == ChatEntryPoint.ENTRY_POINT_PDP_LIKE_BANNER.getValue() || i == ChatEntryPoint.ENTRY_POINT_MINI_FEED_BUBBLE.getValue()) {
          return BannerTriggerType.PRODUCT_BANNER_TRIGGER_BY_BOT_NOTIFY;
        }
        if (i == ChatEntryPoint.ENTRY_POINT_SHOP_PROACTIVE.getValue()) {
          return BannerTriggerType.BANNER_TRIGGER_BY_SHOP_PAGE_BANNER;
        }
        if (i == ChatEntryPoint.ENTRY_POINT_INACTIVE_SHOP_RECOMMEND_CARD.getValue()) {
          return BannerTriggerType.PRODUCT_BANNER_TRIGGER_BY_INACTIVE_SHOP_RECOMMEND_CARD;
        }
        return null;
      }
    }
    return BannerTriggerType.PRODUCT_BANNER_TRIGGER_BY_PDP;
  }

  /**
   * Banners are on when either toggle is set.
   */
  public static final boolean isBannerEnabled() {
    return (Boolean) ChatFeatureFlags.primaryBannerToggle.getValue()
        || (Boolean) ChatFeatureFlags.secondaryBannerToggle.getValue();
  }

  /**
   * Limits the max width of textView3 so that it fits beside textView2 and the optional view
   * inside the width of textView. Returns true when nothing had to change.
   */
  public final boolean limitTextWidth(View view, TextView textView, TextView textView2, TextView textView3) {
    boolean unchanged = true;
    if (textView3 == null) {
      return true;
    }
    Boolean result = null;
    try {
      int maxWidth = 0;
      // A hidden textView3 has its max width reset to unlimited,
      // returning false only when a reset was needed.
      if (textView3.getVisibility() != View.VISIBLE) {
        if (textView3.getMaxWidth() != Integer.MAX_VALUE) {
          textView3.setMaxWidth(Integer.MAX_VALUE);
          unchanged = false;
        }
        return unchanged;
      }
      int totalWidth;
      if (textView != null) {
        totalWidth = textView.getWidth();
      } else {
        totalWidth = 0;
      }
      // A zero width means the container is not yet laid out, so nothing is changed and true is
      // returned.
      if (totalWidth <= 0) {
        return true;
      }
      if (textView2 == null) {
        return true;
      }
      int viewWidth;
      if (view != null && view.getVisibility() == View.VISIBLE) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int width;
        if (layoutParams != null) {
          width = layoutParams.width;
        } else {
          width = 0;
        }
        // A zero or wrap-style width is measured unconstrained to get the view's natural width.
        if (width <= 0) {
          view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
          width = view.getMeasuredWidth();
        }
        ViewGroup.LayoutParams viewLayoutParams = view.getLayoutParams();
        viewWidth = width + (viewLayoutParams instanceof ViewGroup.MarginLayoutParams
            ? ((ViewGroup.MarginLayoutParams) viewLayoutParams).getMarginStart() : 0);
      } else {
        viewWidth = 0;
      }
      ViewGroup.LayoutParams layoutParams = textView3.getLayoutParams();
      int usedWidth = viewWidth + (layoutParams instanceof ViewGroup.MarginLayoutParams
          ? ((ViewGroup.MarginLayoutParams) layoutParams).getMarginStart() : 0);
      Paint paint = textView2.getPaint();
      CharSequence text = textView2.getText();
      String str;
      if (text != null) {
        str = text.toString();
      } else {
        str = null;
      }
      // For example a 300 px container, 40 px view plus margins and a 100 px text plus 20 px
      // padding leave 140 px for textView3.
      int remaining = totalWidth - usedWidth - ((int) (float) Math.ceil(paint.measureText(str == null ? "" : str))
          + textView2.getPaddingLeft() + textView2.getPaddingRight());
      // A negative remainder leaves the max width at 0 rather than a negative value.
      if (remaining >= 0) {
        maxWidth = remaining;
      }
      if (textView3.getMaxWidth() == maxWidth) {
        return true;
      }
      textView3.setMaxWidth(maxWidth);
      result = Boolean.FALSE;
    } catch (Throwable th) {
      ErrorReporter.report(th, th);
    }
    // On an exception the result is still unset, so true is returned, or false if the hidden
    // branch already changed the width.
    return result != null ? result.booleanValue() : unchanged;
  }
}
