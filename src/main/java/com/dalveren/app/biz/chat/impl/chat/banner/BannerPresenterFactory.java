package com.dalveren.app.biz.chat.impl.chat.banner;

import com.dalveren.app.biz.chat.impl.chat.confirmbanner.ConfirmBannerProvider;
import com.dalveren.app.biz.chat.impl.domain.data.ChatSyncState;
import com.dalveren.app.biz.chat.impl.network.http.api.ChatApi;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineScope;

/**
 * Creates a BannerPresenter; only the confirm banner dependency is wrapped lazily, the others are
 * resolved at construction.
 */
public final class BannerPresenterFactory implements Factory {
  public final Factory<ChatApi> bannerApiProvider;
  public final Factory<ProductBannerBuilder> bannerBuilderProvider;
  public final Factory<ConfirmBannerProvider> confirmBannerProvider;
  public final Factory<ChatSyncState> userRepositoryProvider;
  public final Factory<CoroutineScope> scopeProvider;

  public BannerPresenterFactory(
      Factory<ChatApi> bannerApiProvider,
      Factory<ProductBannerBuilder> bannerBuilderProvider,
      Factory<ConfirmBannerProvider> confirmBannerProvider,
      Factory<ChatSyncState> userRepositoryProvider,
      Factory<CoroutineScope> scopeProvider) {
    this.bannerApiProvider = bannerApiProvider;
    this.bannerBuilderProvider = bannerBuilderProvider;
    this.confirmBannerProvider = confirmBannerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public Object get() {
    ChatApi bannerApi = this.bannerApiProvider.get();
    ProductBannerBuilder bannerBuilder = this.bannerBuilderProvider.get();
    // Deferred so the confirm banner is built only if the presenter actually needs it.
    Lazy<ConfirmBannerProvider> confirmBanner = DoubleCheck.lazy(this.confirmBannerProvider);
    ChatSyncState userRepository = this.userRepositoryProvider.get();
    // The scope comes from the provider, so its lifetime is governed by whatever scope that
    // provider returns.
    CoroutineScope scope = this.scopeProvider.get();
    return new BannerPresenter(bannerApi, bannerBuilder, confirmBanner, userRepository, scope);
  }
}
