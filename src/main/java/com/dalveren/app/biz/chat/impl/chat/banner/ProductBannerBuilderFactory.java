package com.dalveren.app.biz.chat.impl.chat.banner;

import com.dalveren.app.biz.chat.impl.domain.data.ChatSyncState;
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.ItemUpdateInteractor;
import com.dalveren.plugins.chatinterface.product.ProductDao;
import com.dalveren.plugins.chatinterface.product.ProductService;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

/**
 * Creates a ProductBannerBuilder whose four dependencies are all wrapped lazily, so none is
 * resolved until the builder uses it.
 */
public final class ProductBannerBuilderFactory implements Factory {
  public final Factory<ProductService> productRepositoryProvider;
  public final Factory<ProductDao> productServiceProvider;
  public final Factory<ItemUpdateInteractor> itemUpdateInteractorProvider;
  public final Factory<ChatSyncState> userRepositoryProvider;

  public ProductBannerBuilderFactory(
      Factory<ProductService> productRepositoryProvider,
      Factory<ProductDao> productServiceProvider,
      Factory<ItemUpdateInteractor> itemUpdateInteractorProvider,
      Factory<ChatSyncState> userRepositoryProvider) {
    this.productRepositoryProvider = productRepositoryProvider;
    this.productServiceProvider = productServiceProvider;
    this.itemUpdateInteractorProvider = itemUpdateInteractorProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public Object get() {
    // Each call to get wraps the providers anew, so separate builders never share a resolved
    // instance through these wrappers.
    Lazy productRepository = DoubleCheck.lazy(this.productRepositoryProvider);
    Lazy productService = DoubleCheck.lazy(this.productServiceProvider);
    Lazy itemUpdateInteractor = DoubleCheck.lazy(this.itemUpdateInteractorProvider);
    Lazy userRepository = DoubleCheck.lazy(this.userRepositoryProvider);
    // Argument order must match the ProductBannerBuilder constructor, which takes the four
    // dependencies positionally.
    return new ProductBannerBuilder(productRepository, productService, itemUpdateInteractor, userRepository);
  }
}
