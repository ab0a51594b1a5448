package com.dalveren.app.biz.chat.impl.chat.banner;

import com.dalveren.app.biz.chat.impl.chat.confirmbanner.ConfirmBannerProvider;
import com.dalveren.app.biz.chat.impl.domain.data.ChatSyncState;
import com.dalveren.app.biz.chat.impl.network.http.api.ChatApi;

import kotlinx.coroutines.m0;

/**
 * Creates a BannerPresenter; only the confirm banner dependency is wrapped lazily, the others are
 * resolved at construction.
 */
public final class BannerPresenterFactory implements dagger.internal.d {
  public final dagger.internal.d<ChatApi> bannerApiProvider;
  public final dagger.internal.d<ProductBannerBuilder> bannerBuilderProvider;
  public final dagger.internal.d<ConfirmBannerProvider> confirmBannerProvider;
  public final dagger.internal.d<ChatSyncState> userRepositoryProvider;
  public final dagger.internal.d<m0> scopeProvider;

  public BannerPresenterFactory(
      dagger.internal.d<ChatApi> bannerApiProvider,
      dagger.internal.d<ProductBannerBuilder> bannerBuilderProvider,
      dagger.internal.d<ConfirmBannerProvider> confirmBannerProvider,
      dagger.internal.d<ChatSyncState> userRepositoryProvider,
      dagger.internal.d<m0> scopeProvider) {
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
    dagger.a confirmBanner = dagger.internal.b.a(this.confirmBannerProvider);
    ChatSyncState userRepository = this.userRepositoryProvider.get();
    // The scope comes from the provider, so its lifetime is governed by whatever scope that
    // provider returns.
    m0 scope = this.scopeProvider.get();
    return new BannerPresenter(bannerApi, bannerBuilder, confirmBanner, userRepository, scope);
  }
}
