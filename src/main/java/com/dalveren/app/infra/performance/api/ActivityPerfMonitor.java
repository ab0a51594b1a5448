package com.dalveren.app.infra.performance.api;

import android.app.Activity;
import android.view.View;

import com.dalveren.app.infra.performance.api.apm.lcp.LcpRecord;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

/**
 * Contract for watching activities and their views for performance tracking, including foreground
 * state and largest contentful paint records.
 */
public interface ActivityPerfMonitor {

  boolean isEnabled();

  boolean isActivityReady(@NotNull Activity activity);

  boolean isActivityTracked(@NotNull Activity activity);

  boolean isForeground();

  /**
   * Both callbacks take two strings; the gpStage flag is passed through unchanged to the
   * implementation.
   */
  void registerListeners(
      @NotNull Function2<? super String, ? super String, Unit> onForegroundChanged,
      @NotNull Function2<? super String, ? super String, Unit> onActivityViewTracked,
      boolean gpStage);

  boolean isViewVisible(@NotNull View view);

  @NotNull
  String getPageId();

  @NotNull
  String getPageName();

  Activity findActivity(@NotNull View view);

  /**
   * Records a largest contentful paint result under the given page id.
   */
  void recordLcp(@NotNull String pageId, @NotNull LcpRecord lcp);

  boolean isCollecting();

  void setCollecting(boolean isCollecting);

  /**
   * Decides whether the given activity should be tracked at all.
   */
  boolean shouldTrack(@NotNull Activity activity);
}
