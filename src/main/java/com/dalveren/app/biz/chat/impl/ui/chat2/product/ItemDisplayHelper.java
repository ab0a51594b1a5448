package com.dalveren.app.biz.chat.impl.ui.chat2.product;

import com.dalveren.app.biz.chat.impl.ui.chat2.utils.ImageUrlHelper;
import com.dalveren.app.commonbiz.baseutils.data.viewmodel.ItemExtData;
import com.dalveren.app.infra.utils.helper.PriceHelper;
import com.dalveren.plugins.chatinterface.product.ItemDetailData;
import com.dalveren.plugins.chatinterface.product.ItemModelDetail;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.y;
import kotlin.text.d0;

import org.jetbrains.annotations.NotNull;

/**
 * Builds display strings for an item card: current price, pre-discount price and a thumbnail URL.
 */
public final class ItemDisplayHelper {
  public static final String getPriceText(@NotNull ItemDetailData data) {
    String it;
    ItemExtData.Companion.isPriceMask(data.getFlag());
    List<ItemModelDetail> modelDetails = data.getModelDetails();
    if (modelDetails == null) {
      it = PriceHelper.formatPrice(data.getPrice(), data.getCurrency(), true, true);
    } else if (data.getModelDetails() == null) {
      it = PriceHelper.formatPrice(data.getPrice(), data.getCurrency(), true, true);
    } else {
      StringBuilder str = new StringBuilder();
      // No models uses the item-level price, one model uses that model's price, and two or more
      // give a "min - max" range.
      switch (modelDetails.size()) {
        case 0:
          str.append(
              PriceHelper.formatPrice(data.getPrice(), data.getCurrency(), true, true));
          break;
        case 1:
          str.append(PriceHelper.formatPrice(modelDetails.get(0).price, data.getCurrency(), true, true));
          break;
        default:
          // Models with stock decide the range; if none have stock, all models count
          int availableModelCount = 0;
          for (ItemModelDetail detail : modelDetails) {
            if (detail.stock > 0 && ++availableModelCount < 0) {
              y.q();
              throw (RuntimeException) null;
            }
          }
          // The starting values make a single priced model give min == max, so no range is shown.
          // Prices are assumed non-negative, since max starts at 0.
          long minValue = Long.MAX_VALUE;
          long maxValue = 0L;

          if (availableModelCount == 0) {
            for (ItemModelDetail detail : modelDetails) {
              minValue = Math.min(minValue, detail.price);
              maxValue = Math.max(maxValue, detail.price);
            }
          } else {
            for (ItemModelDetail detail : modelDetails) {
              if (detail.stock > 0) {
                long price = detail.price;
                minValue = Math.min(minValue, price);
                if (maxValue < price) {
                  maxValue = price;
                }
              }
            }
          }

          String min = PriceHelper.formatPrice(minValue, data.getCurrency(), true, true);
          str.append(min);
          // Equal bounds print one price; for example, model prices 100 and 250 print "100 - 250",
          // while 100 and 100 print "100".
          if (minValue != maxValue) {
            String max = PriceHelper.formatPrice(maxValue, data.getCurrency(), true, true);
            str.append(" - ");
            str.append(max);
          }

          Unit unit = Unit.INSTANCE;
          break;
      }
      it = str.toString();
    }

    return it;
  }

  /**
   * Returns "" when the item has no promotion; otherwise it returns the pre-discount price, using
   * the same model rules as getPriceText.
   */
  public static final String getPromotionPriceText(@NotNull ItemDetailData data) {
    String it;
    if (!data.hasPromotion()) {
      return "";
    }
    List<ItemModelDetail> modelDetails = data.getModelDetails();
    if (modelDetails == null) {
      it = PriceHelper.formatPrice(data.getPriceBeforeDiscount(), data.getCurrency(), true, true);
    } else {
      StringBuilder str = new StringBuilder();
      String min;
      int availableModelCount;
      switch (modelDetails.size()) {
        case 0:
          min = PriceHelper.formatPrice(data.getPriceBeforeDiscount(), data.getCurrency(), true, true);
          str.append(min);
          break;
        case 1:
          str.append(PriceHelper.formatPrice(modelDetails.get(0).priceBeforeDiscount, data.getCurrency(), true, true));
          break;

        default:
          availableModelCount = 0;
          for (ItemModelDetail detail : modelDetails) {
            if (detail.stock > 0) {
              ++availableModelCount;
            }
          }

          long minValue = Long.MAX_VALUE;
          long maxValue = 0L;
          if (availableModelCount == 0) {
            for (ItemModelDetail detail : modelDetails) {
              // A model with no pre-discount price falls back to its current price, so it does not
              // pull the minimum down to 0.
              long value = detail.priceBeforeDiscount <= 0L && data.hasPromotion() ? detail.price : detail.priceBeforeDiscount;
              minValue = Math.min(minValue, value);
              maxValue = Math.max(maxValue, value);
            }
          } else {
            for (ItemModelDetail detail : modelDetails) {
              if (detail.stock > 0) {
                long value = detail.priceBeforeDiscount <= 0L && data.hasPromotion() ? detail.price : detail.priceBeforeDiscount;
                minValue = Math.min(minValue, value);
                maxValue = Math.max(maxValue, value);
              }
            }
          }

          min = PriceHelper.formatPrice(minValue, data.getCurrency(), true, true);
          str.append(min);
          if (minValue != maxValue) {
            String max = PriceHelper.formatPrice(maxValue, data.getCurrency(), true, true);
            str.append(" - ");
            str.append(max);
          }

          Unit unit = Unit.INSTANCE;
          break;
      }

      it = str.toString();
    }

    return it;
  }

  @NotNull
  public static final String getThumbnailUrl(@NotNull ItemDetailData data) {
    ImageUrlHelper helper = ImageUrlHelper.INSTANCE;
    StringBuilder builder = new StringBuilder();
    String images = data.getImages();
    // First image of the comma-separated list, with the thumbnail suffix
    String[] parts = (String[]) ((Collection) d0.q0(images == null ? "" : images, new String[]{","}, false, 0, 6, null)).toArray(new String[0]);
    return helper.getImageUrl((String) null, builder.append(parts[0]).append("_tn").toString());
  }
}
