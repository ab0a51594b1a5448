/*
 * Declares the single check that decides whether a deep-linked URL may be opened.
 */
package com.dalveren.app.application;

/** Tells whether a URL carried by a deep link may be opened by the app. */
public interface UrlWhitelist {
    boolean isAllowed(String url);
}
