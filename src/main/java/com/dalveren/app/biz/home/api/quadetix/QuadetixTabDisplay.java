package com.dalveren.app.biz.home.api.quadetix;

/**
 * Reports whether the Quadetix tab is shown.
 */
public interface QuadetixTabDisplay {

    boolean isQuadetixTabDisplay();
}
