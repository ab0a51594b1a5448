/*
 * Lets a native container expose and replace the virtual node it hosts, and re-check that node's
 * impression against a scan source.
 */
package com.dalveren.leego.renderv3.vaf.virtualview.core;

import com.dalveren.impression.dre.ScanSourceUtil;

/**
 * A native view that hosts one virtual node.
 */
public interface IContainer<T> {
    T getVirtualView();

    void setVirtualView(T virtualView);

    boolean checkAndRebindImpression(ScanSourceUtil scanSource);
}
