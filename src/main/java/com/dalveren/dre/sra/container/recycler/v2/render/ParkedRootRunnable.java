package com.dalveren.dre.sra.container.recycler.v2.render;

/**
 * Deferred task that releases a parked root. The port, root and tag are fixed when the task is
 * created.
 */
public final class ParkedRootRunnable implements Runnable {
  public final DreRenderPortImpl renderPort;
  public final DreRenderPortImpl.ParkedRoot parkedRoot;
  public final String tag;

  public ParkedRootRunnable(DreRenderPortImpl renderPort, DreRenderPortImpl.ParkedRoot parkedRoot, String tag) {
    this.renderPort = renderPort;
    this.parkedRoot = parkedRoot;
    this.tag = tag;
  }

  @Override
  public final void run() {
    DreRenderPortImpl.ParkedRoot root = parkedRoot;
    String tagStr = tag;
    // The release runs under the port's lock, so the task may be posted from any thread.
    DreRenderPortImpl.releaseParkedUnderLock(renderPort, root, tagStr);
  }
}
