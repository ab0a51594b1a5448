package com.dalveren.app.infra.utils.inject;

/**
 * One of the app-side dependencies handed to the infra utilities through DependencyProvider.
 */
public interface WebViewProvider {

}
