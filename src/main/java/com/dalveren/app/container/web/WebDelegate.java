/*
 * One method, returning the page's bridge host typed as Object, so callers cast it.
 */
package com.dalveren.app.container.web;

/**
 * The delegate of a web page that hosts its bridge; plugins add their web bridge packages to the
 * bridge host (a WebBridgeManager).
 */
public interface WebDelegate {

    Object getBridgeHost();
}
