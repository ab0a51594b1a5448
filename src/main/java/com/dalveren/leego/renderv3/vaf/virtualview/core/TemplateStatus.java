package com.dalveren.leego.renderv3.vaf.virtualview.core;

import com.appsflyer.internal.interfaces.IAFz3z;

/**
 * Holds only a dreKey; perfEntry is the same hook field the other classes carry.
 */
public class TemplateStatus {
   public static IAFz3z perfEntry;
   public String dreKey;
}
