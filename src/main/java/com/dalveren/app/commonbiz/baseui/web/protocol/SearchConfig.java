package com.dalveren.app.commonbiz.baseui.web.protocol;

/**
 * Search settings handed to a web page view created for a tab.
 */
public class SearchConfig {
}
