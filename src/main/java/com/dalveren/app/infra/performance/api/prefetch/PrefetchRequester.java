package com.dalveren.app.infra.performance.api.prefetch;

import org.jetbrains.annotations.NotNull;

/**
 * Issues prefetch requests and reports whether an id has already been fetched.
 */
public interface PrefetchRequester {

	boolean isPrefetched(String prefetch_id);

	void prefetch(String prefetch_id, @NotNull String prefetch_url,
			String prefetch_content, @NotNull String prefetch_method, boolean isContentBase64);

}
