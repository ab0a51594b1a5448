package com.dalveren.app.infra.filedelivery.download.api;

import org.jetbrains.annotations.NotNull;

/**
 * Abstraction for the HTTP transport layer.
 */
public interface HttpTransportProvider {
    /**
     * Create a transport for the given request.
     *
     * @param request The request details
     * @return A handler for the response bytes
     */
    @NotNull DownloadListener createTransport(@NotNull HttpRequest request);

    /**
     * Update transport config.
     */
    void configure(@NotNull HttpTransportConfig config);
}
