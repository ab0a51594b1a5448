package com.dalveren.markdownview.base.plugins;

/**
 * Marker type only; it declares no methods.
 */
public interface ClickHandler {
   void onClick(String link, String text);
}
