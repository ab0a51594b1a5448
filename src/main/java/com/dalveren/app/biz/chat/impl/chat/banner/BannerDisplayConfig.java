package com.dalveren.app.biz.chat.impl.chat.banner;

import org.jetbrains.annotations.NotNull;

/**
 * Identifies a banner and the mode in which it should be displayed.
 */
public interface BannerDisplayConfig {
  long getBannerId();

  @NotNull
  BannerDisplayMode getBannerDisplayMode();
}
