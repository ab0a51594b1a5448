package com.dalveren.app.biz.chat.impl.chat.banner;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.biz.chat.impl.chat.banner.model.BannerMessageModel;
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMessage;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * View contract through which a presenter shows, hides and refreshes the chat banner.
 */
public interface ChatBannerView {
  void showBanner(@NotNull BannerMessageModel bannerMessageModel);

  void hideBanner(@NotNull BannerMessageModel bannerMessageModel);

  boolean isBannerShowing();

  /**
   * Kept separate from isBannerShowing, so a banner can count as showing without being visible.
   */
  boolean isBannerVisible();

  RecyclerView.LayoutManager getItemLayoutManager();

  /**
   * Exposes the chat list and its layout manager so the banner logic can inspect the messages on
   * screen.
   */
  @NotNull
  List<ChatMessage> getItemList();

  void refreshBanner();
}
