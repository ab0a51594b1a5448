package com.dalveren.app.biz.chat.impl.chat.banner;

import android.util.Pair;

import com.dalveren.app.biz.chat.impl.application.ErrorReporter;
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.confirmbanner.ChatConfirmBannerData;
import com.dalveren.app.biz.chat.impl.domain.data.ChatItemMapper;
import com.dalveren.app.biz.chat.impl.domain.data.ChatSyncState;
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.ItemUpdateInteractor;
import com.dalveren.app.biz.chat.impl.network.http.data.chat.banner.DisplayPrice;
import com.dalveren.app.biz.chat.impl.ui.chat2.product.ProductFeatureFlags;
import com.dalveren.app.biz.chat.impl.ui.chat2.product.ProductPriceUtils;
import com.dalveren.app.commonbiz.baseutils.data.viewmodel.CplItemDetail;
import com.dalveren.app.commonbiz.baseutils.data.viewmodel.CplItemDisplayPrice;
import com.dalveren.plugins.chatinterface.product.ProductDao;
import com.dalveren.plugins.chatinterface.product.ProductService;
import com.dalveren.plugins.chatinterface.product.db.ProductEntity;

import java.util.List;

import dagger.Lazy;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Builds the item detail shown in a product banner, reading the cached product record and filling
 * it in from the network when missing.
 */
public final class ProductBannerBuilder {

  @NotNull
  public final Lazy<ProductService> productRepositoryProvider;

  @NotNull
  public final Lazy<ProductDao> productServiceProvider;

  @NotNull
  public final Lazy<ItemUpdateInteractor> itemUpdateInteractorProvider;

  @NotNull
  public final Lazy<ChatSyncState> userRepositoryProvider;

  public ProductBannerBuilder(
      @NotNull Lazy<ProductService> productRepositoryProvider,
      @NotNull Lazy<ProductDao> productServiceProvider,
      @NotNull Lazy<ItemUpdateInteractor> itemUpdateInteractorProvider,
      @NotNull Lazy<ChatSyncState> userRepositoryProvider) {
    this.productRepositoryProvider = productRepositoryProvider;
    this.productServiceProvider = productServiceProvider;
    this.itemUpdateInteractorProvider = itemUpdateInteractorProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  /**
   * Returns null when no record exists even after the update, or when any step throws; errors are
   * reported, never rethrown.
   */
  public final CplItemDetail buildItemDetail(long itemId, long shopId, DisplayPrice displayPrice,
      @NotNull ChatConfirmBannerData.BannerUiType uiType) {
    Lazy<ProductService> productRepository = this.productRepositoryProvider;
    CplItemDetail result = null;
    try {
      ProductEntity productEntity = productRepository.get().getProductRecord(itemId);
      if (productEntity == null) {
        // Not cached yet: request an update, then read the record again
        this.itemUpdateInteractorProvider.get().updateItems(
            CollectionsKt.listOf(new Pair<>(itemId, shopId)), this.userRepositoryProvider.get());
        // Second read after the update; it can still be null, in which case the method returns
        // null.
        productEntity = productRepository.get().getProductRecord(itemId);
      }
      if (productEntity != null) {
        List list = CollectionsKt.toList(this.productServiceProvider.get().getProductTagEntities(productEntity.itemId));
        CplItemDetail cplItemDetail = new CplItemDetail();
        // Price is dropped when displayPrice is null, or when price display is disabled and the
        // banner is the CURRENT type; other ui types keep the price even with the flag off.
        CplItemDisplayPrice priceData = (!ProductFeatureFlags.isPriceDisplayEnabled()
            && uiType == ChatConfirmBannerData.BannerUiType.CURRENT) || displayPrice == null ? null
            : ProductPriceUtils.INSTANCE.toCplItemDisplayPrice(displayPrice);
        // Mapping runs before the price is set, so the price set next is the one the detail ends
        // up with.
        ChatItemMapper.mapItemDetail(productEntity, list, cplItemDetail);
        cplItemDetail.setPriceData(priceData);
        result = cplItemDetail;
      }
    } catch (Throwable th) {
      ErrorReporter.report(th, th);
    }
    return result;
  }
}
