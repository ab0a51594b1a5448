package com.dalveren.app.application.launch.business.container;

import com.dalveren.app.container.web.api.WebPageService;
import com.dalveren.webpopup.WebPopupView;

/**
 * Forwards popup user agent requests to the web page service captured at construction.
 */
public final class UserAgentProviderAdapter implements WebPopupView.UserAgentProvider {

    public final WebPageService webPageService;

    public UserAgentProviderAdapter(WebPageService webPage) {
        this.webPageService = webPage;
    }

    @Override
    public String provideUserAgent(String origin) {
        // The origin is passed through unchanged.
        return webPageService.provideUserAgent(origin);
    }
}
