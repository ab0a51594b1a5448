/*
 * A single static hook, not volatile, shared by the whole process; it is null until the web
 * container sets it.
 */
package com.dalveren.webpopup;

/**
 * The web popup. The web container sets the provider of the user agent its pages load with; the
 * most recently set provider is used.
 */
public class WebPopupView {

    /** Supplies the user agent for a page of the given origin. */
    public interface UserAgentProvider {
        String provideUserAgent(String origin);
    }

    public static UserAgentProvider userAgentProvider;
}
