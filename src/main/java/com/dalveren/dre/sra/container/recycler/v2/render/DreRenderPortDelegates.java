package com.dalveren.dre.sra.container.recycler.v2.render;

import android.view.ViewGroup;

import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerModel;
import com.dalveren.dre.sra.container.recycler.v2.transaction.CellPrepareToken;
import com.dalveren.dre.sra.container.recycler.v2.transaction.WorkToken;
import com.dalveren.leego.renderv3.vaf.virtualview.core.DREViewBase;
import com.dalveren.leego.renderv3.view.ItemContainer;

import org.jetbrains.annotations.NotNull;

/**
 * Static bodies for DreRenderPort default methods. Each *Default method forwards to the matching
 * method without that suffix.
 */
public final class DreRenderPortDelegates {

  /**
   * Always returns null, so a port relying on this default creates no view.
   */
  public static DREViewBase createView(DreRenderPort dreRenderPort, @NotNull ItemContainer container) {
    return null;
  }

  /**
   * The clear and both cancel defaults do nothing.
   */
  public static void clearRenderPort(DreRenderPort dreRenderPort) {
  }

  public static void cancelCellPrepare(DreRenderPort dreRenderPort, @NotNull CellPrepareToken cellPrepareToken) {
  }

  public static void cancelWorkToken(DreRenderPort dreRenderPort, @NotNull WorkToken workToken) {
  }

  /**
   * The options argument is ignored; this behaves the same as prepareYoga.
   */
  @NotNull
  public static DrePrepareResult prepareYogaFull(DreRenderPort port, @NotNull SraRecyclerModel.RenderItem item, int width, @NotNull CellPrepareToken token, @NotNull com.alibaba.fastjson.JSONObject options) {
    return port.prepareYoga(item, width, token);
  }

  public static void recycleContainer(DreRenderPort port, @NotNull ItemContainer container) {
    port.recycle(container);
  }

  public static DreYogaMeasurement bindContainer(DreRenderPort port, @NotNull ItemContainer container, @NotNull SraRecyclerModel.RenderItem item, @NotNull ViewGroup.LayoutParams params, @NotNull CellPrepareToken token, boolean visible) {
    return port.bind(container, item, params, token, visible);
  }

  @NotNull
  public static DrePrepareResult prepareYoga(DreRenderPort port, @NotNull SraRecyclerModel.RenderItem item, int width, @NotNull CellPrepareToken token) {
    return port.prepareYoga(item, width, token);
  }

  /**
   * The options argument is ignored; only item, width and token reach reprepareYoga.
   */
  @NotNull
  public static DrePrepareResult reprepareYoga(DreRenderPort port, @NotNull SraRecyclerModel.RenderItem item, int width, @NotNull CellPrepareToken token, @NotNull com.alibaba.fastjson.JSONObject options) {
    return port.reprepareYoga(item, width, token);
  }

  public static DREViewBase createViewDefault(DreRenderPort port, ItemContainer container) {
    return createView(port, container);
  }

  public static void clearRenderPortDefault(DreRenderPort port) {
    clearRenderPort(port);
  }

  public static void cancelCellPrepareDefault(DreRenderPort port, CellPrepareToken token) {
    cancelCellPrepare(port, token);
  }

  public static void cancelWorkTokenDefault(DreRenderPort port, WorkToken token) {
    cancelWorkToken(port, token);
  }

  public static DrePrepareResult prepareYogaFullDefault(DreRenderPort port, SraRecyclerModel.RenderItem item, int width, CellPrepareToken token, com.alibaba.fastjson.JSONObject options) {
    return prepareYogaFull(port, item, width, token, options);
  }

  public static void recycleContainerDefault(DreRenderPort port, ItemContainer container) {
    recycleContainer(port, container);
  }

  public static DreYogaMeasurement bindContainerDefault(DreRenderPort port, ItemContainer container, SraRecyclerModel.RenderItem item, ViewGroup.LayoutParams params, CellPrepareToken token, boolean visible) {
    return bindContainer(port, container, item, params, token, visible);
  }

  public static DrePrepareResult prepareYogaDefault(DreRenderPort port, SraRecyclerModel.RenderItem item, int width, CellPrepareToken token) {
    return prepareYoga(port, item, width, token);
  }

  public static DrePrepareResult reprepareYogaDefault(DreRenderPort port, SraRecyclerModel.RenderItem item, int width, CellPrepareToken token, com.alibaba.fastjson.JSONObject options) {
    return reprepareYoga(port, item, width, token, options);
  }

  /**
   * Mask bits pick which arguments take their default: 8 makes the token null and 16 makes visible
   * false. For example, mask 24 passes a null token and false.
   */
  public static DreYogaMeasurement bindContainerWithDefaults(DreRenderPort port, ItemContainer container, SraRecyclerModel.RenderItem item, ViewGroup.LayoutParams params,
      CellPrepareToken token, boolean visible, int defaultsMask, Object synthetic) {
    // A non-null synthetic argument means a super call with defaults, which is always rejected.
    if (synthetic != null) {
      throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: bind");
    }
    CellPrepareToken actualToken = (defaultsMask & 8) != 0 ? null : token;
    boolean actualVisible = (defaultsMask & 16) != 0 ? false : visible;
    return port.bind(container, item, params, actualToken, actualVisible);
  }

  public static DrePrepareResult prepareYogaWithDefaults(DreRenderPort port, SraRecyclerModel.RenderItem item, int width, CellPrepareToken token, int defaultsMask,
      Object synthetic) {
    if (synthetic != null) {
      throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: prepareYoga");
    }
    // Bit 4 of the mask replaces the token with null; width is always passed through.
    CellPrepareToken actualToken = (defaultsMask & 4) != 0 ? null : token;
    return port.prepareYoga(item, width, actualToken);
  }

  /**
   * Only bit 16 is honoured here; the token is always passed as given, even when bit 8 is set.
   */
  public static DreYogaMeasurement replaceBoundRootWithDefaults(DreRenderPort port, ItemContainer container, SraRecyclerModel.RenderItem item, ViewGroup.LayoutParams params,
      CellPrepareToken token, boolean visible, int defaultsMask, Object synthetic) {
    if (synthetic != null) {
      throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: replaceBoundRoot");
    }
    boolean actualVisible = (defaultsMask & 16) != 0 ? false : visible;
    return port.replaceBoundRoot(container, item, params, token, actualVisible);
  }
}
