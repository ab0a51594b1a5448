package com.dalveren.app.biz.chat.impl.chat.banner;

import com.dalveren.app.biz.chat.impl.domain.data.ChatSyncState;
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.ItemUpdateInteractor;
import com.dalveren.plugins.chatinterface.product.ProductDao;
import com.dalveren.plugins.chatinterface.product.ProductService;

/**
 * Creates a ProductBannerBuilder whose four dependencies are all wrapped lazily, so none is
 * resolved until the builder uses it.
 */
public final class ProductBannerBuilderFactory implements dagger.internal.d {
  public final dagger.internal.d<ProductService> productRepositoryProvider;
  public final dagger.internal.d<ProductDao> productServiceProvider;
  public final dagger.internal.d<ItemUpdateInteractor> itemUpdateInteractorProvider;
  public final dagger.internal.d<ChatSyncState> userRepositoryProvider;

  public ProductBannerBuilderFactory(
      dagger.internal.d<ProductService> productRepositoryProvider,
      dagger.internal.d<ProductDao> productServiceProvider,
      dagger.internal.d<ItemUpdateInteractor> itemUpdateInteractorProvider,
      dagger.internal.d<ChatSyncState> userRepositoryProvider) {
    this.productRepositoryProvider = productRepositoryProvider;
    this.productServiceProvider = productServiceProvider;
    this.itemUpdateInteractorProvider = itemUpdateInteractorProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public Object get() {
    // Each call to get wraps the providers anew, so separate builders never share a resolved
    // instance through these wrappers.
    dagger.a productRepository = dagger.internal.b.a(this.productRepositoryProvider);
    dagger.a productService = dagger.internal.b.a(this.productServiceProvider);
    dagger.a itemUpdateInteractor = dagger.internal.b.a(this.itemUpdateInteractorProvider);
    dagger.a userRepository = dagger.internal.b.a(this.userRepositoryProvider);
    // Argument order must match the ProductBannerBuilder constructor, which takes the four
    // dependencies positionally.
    return new ProductBannerBuilder(productRepository, productService, itemUpdateInteractor, userRepository);
  }
}
