package com.dalveren.app.container.web;

/**
 * Whoever will be assigned to be the webview delegate should implement this interface.
 */
public interface WebDelegateHolder {
    /**
     * Returns the delegate that the webview should use.
     */
    WebDelegate getDelegate();
}
